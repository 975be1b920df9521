/*
 * Delivers one calibration result to the advanced settings screen.
 */
package com.ixderia.securevoice.fragment;

import org.linphone.core.LinphoneCore;

/**
 * Carries one calibration result, status and delay unchanged, to be applied to the advanced
 * settings screen when run.
 */
final class SettingsAdvancedEchoCalibrationTask implements Runnable{
  /**
   * The constructor is private, so this factory is the only way to build the task. Its result can
   * be posted as a plain Runnable.
   */
  public static Runnable create(SettingsAdvancedFragment fragment, LinphoneCore.EcCalibratorStatus status,
                                int echoCalibrationDelay){
    return new SettingsAdvancedEchoCalibrationTask(fragment, status, echoCalibrationDelay);
  }

  private final SettingsAdvancedFragment fragment;
  private final LinphoneCore.EcCalibratorStatus status;
  /**
   * Stored exactly as given. The task does no unit conversion or range check.
   */
  private final int echoCalibrationDelay;

  @Override public void run(){
    fragment.updateCalibrationUi(status, echoCalibrationDelay);
  }

  private SettingsAdvancedEchoCalibrationTask(SettingsAdvancedFragment fragment, LinphoneCore.EcCalibratorStatus status, int echoCalibrationDelay){
    this.fragment = fragment;
    this.status = status;
    this.echoCalibrationDelay = echoCalibrationDelay;
  }
}
