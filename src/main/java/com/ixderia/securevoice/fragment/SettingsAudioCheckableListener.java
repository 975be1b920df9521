/*
 * Binds one audio codec row to its payload type and core. Every check change on that row goes to
 * SettingsAudioFragment.setCodecEnabled.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.widget.checkable.CheckableRight;
import com.ixderia.securevoice.widget.checkable.CheckedChangeListener;

import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

final class SettingsAudioCheckableListener implements CheckedChangeListener{
  /**
   * There is one listener per codec row. Core and type are fixed here and never change afterwards.
   */
  public static CheckedChangeListener create(SettingsAudioFragment fragment, LinphoneCore core, PayloadType
      type){
    return new SettingsAudioCheckableListener(fragment, core, type);
  }

  private final SettingsAudioFragment fragment;
  private final LinphoneCore core;
  private final PayloadType type;

  /**
   * Both checking and unchecking are forwarded, along with the row, so the fragment decides what
   * each direction does.
   */
  @Override public void onCheckedChange(CheckableRight right, boolean checked){
    fragment.setCodecEnabled(core, type, right, checked);
  }

  private SettingsAudioCheckableListener(SettingsAudioFragment fragment, LinphoneCore core, PayloadType
      type){
    this.fragment = fragment;
    this.core = core;
    this.type = type;
  }
}
