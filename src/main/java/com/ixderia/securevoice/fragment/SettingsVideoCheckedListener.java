/*
 * Checked-change listener that forwards any toggle, with the button and its new state, to
 * SettingsVideoFragment.onSettingChanged. The fragment can then tell which setting changed from
 * the button.
 */
package com.ixderia.securevoice.fragment;

import android.widget.CompoundButton;

final class SettingsVideoCheckedListener implements CompoundButton.OnCheckedChangeListener{
  public static CompoundButton.OnCheckedChangeListener create(SettingsVideoFragment fragment){
    return new SettingsVideoCheckedListener(fragment);
  }

  private final SettingsVideoFragment fragment;

  @Override public void onCheckedChanged(CompoundButton button, boolean checked){
    fragment.onSettingChanged(button, checked);
  }

  private SettingsVideoCheckedListener(SettingsVideoFragment fragment){
    this.fragment = fragment;
  }
}
