/*
 * Listener for one video codec switch. It fixes the core and payload type at creation and forwards
 * each toggle to SettingsVideoFragment's static handler.
 */
package com.ixderia.securevoice.fragment;

import android.widget.CompoundButton;

import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

final class SettingsVideoCodecCheckedListener implements CompoundButton.OnCheckedChangeListener{
  public static CompoundButton.OnCheckedChangeListener create(LinphoneCore core, PayloadType type){
    return new SettingsVideoCodecCheckedListener(core, type);
  }

  private final LinphoneCore core;
  private final PayloadType type;

  @Override public void onCheckedChanged(CompoundButton button, boolean checked){
    // The handler is static, so no fragment instance is held here. Everything it gets is the core,
    // the type, the button and the new state.
    SettingsVideoFragment.onCodecCheckedChanged(core, type, button, checked);
  }

  private SettingsVideoCodecCheckedListener(LinphoneCore core, PayloadType type){
    this.core = core;
    this.type = type;
  }
}
