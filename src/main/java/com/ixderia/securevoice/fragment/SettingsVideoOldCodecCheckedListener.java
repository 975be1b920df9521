/*
 * Listener for one codec switch on the older video screen. It fixes the core and payload type at
 * creation and forwards each toggle to SettingsVideoFragmentOld's static handler.
 */
package com.ixderia.securevoice.fragment;

import android.widget.CompoundButton;

import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

final class SettingsVideoOldCodecCheckedListener implements CompoundButton.OnCheckedChangeListener{
  public static CompoundButton.OnCheckedChangeListener create(LinphoneCore core, PayloadType type){
    return new SettingsVideoOldCodecCheckedListener(core, type);
  }

  private final LinphoneCore core;
  private final PayloadType type;

  @Override public void onCheckedChanged(CompoundButton button, boolean checked){
    // The handler is static, so no fragment instance is kept. It receives the core, the type, the
    // button and the new checked state.
    SettingsVideoFragmentOld.onCodecCheckedChanged(core, type, button, checked);
  }

  private SettingsVideoOldCodecCheckedListener(LinphoneCore core, PayloadType type){
    this.core = core;
    this.type = type;
  }
}
