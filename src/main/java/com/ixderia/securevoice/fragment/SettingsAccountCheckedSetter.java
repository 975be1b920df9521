/*
 * ButterKnife Setter singleton that gives the same checked-change listener to every CompoundButton
 * in a bound list. It ignores the index.
 */
package com.ixderia.securevoice.fragment;

import android.widget.CompoundButton;

import butterknife.ButterKnife.Setter;

final class SettingsAccountCheckedSetter implements Setter<CompoundButton, CompoundButton.OnCheckedChangeListener>{
  public static Setter<CompoundButton, CompoundButton.OnCheckedChangeListener> getInstance(){
    return instance;
  }

  private static final SettingsAccountCheckedSetter instance = new SettingsAccountCheckedSetter();

  @Override public void set(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, int index){
    button.setOnCheckedChangeListener(listener);
  }

  /**
   * The private constructor leaves getInstance as the only way to get this object.
   */
  private SettingsAccountCheckedSetter(){
  }
}
