/*
 * Callback for echo calibration results: status plus delay in milliseconds.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;

public interface EcCalibrationListener {
    void onCalibrationStatus(LinphoneCore.EcCalibratorStatus status, int delayMs);
}
