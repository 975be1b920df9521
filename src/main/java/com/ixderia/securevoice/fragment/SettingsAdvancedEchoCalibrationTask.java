package com.ixderia.securevoice.fragment;

import org.linphone.core.LinphoneCore;

/**
 * Carries one calibration result, status and index unchanged, to be applied to the advanced
 * settings screen when run.
 */
final class SettingsAdvancedEchoCalibrationTask implements Runnable{
  public static Runnable create(SettingsAdvancedFragment fragment, LinphoneCore.EcCalibratorStatus status,
                                int index){
    return new SettingsAdvancedEchoCalibrationTask(fragment, status, index);
  }

  private final SettingsAdvancedFragment fragment;
  private final LinphoneCore.EcCalibratorStatus status;
  private final int index;

  @Override public void run(){
    fragment.updateCalibrationUi(status, index);
  }

  private SettingsAdvancedEchoCalibrationTask(SettingsAdvancedFragment fragment, LinphoneCore.EcCalibratorStatus status, int index){
    this.fragment = fragment;
    this.status = status;
    this.index = index;
  }
}
