/*
 * Applies one echo-calibration result in two steps. First it stores echo cancellation through
 * AccountManager2, whatever state the screen is in. Then, if the fragment is still added, it
 * updates the status text and the checkbox to match.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;

import org.linphone.core.LinphoneCore.EcCalibratorStatus;

class SettingsAudioEchoCalibrationTask implements Runnable{
    final SettingsAudioFragment fragment;
    final EcCalibratorStatus status;
    final int echoCalibrationDelay;

    SettingsAudioEchoCalibrationTask(SettingsAudioFragment audioFragment, EcCalibratorStatus calibratorStatus, int delay){
        fragment = audioFragment;
        status = calibratorStatus;
        echoCalibrationDelay = delay;
    }

    public void run(){
        // DoneNoEcho turns cancellation off, while Done and Failed both turn it on. Any other
        // status changes neither the stored setting nor the views.
        if(status == EcCalibratorStatus.DoneNoEcho) { //‘DoneNoEcho’表示回声校准结束，未发现回声
            AccountManager2.getInstance().setEchoCancellationEnabled(false);
        }else if(status == EcCalibratorStatus.Done){ //‘Done’表示回声校准结束，计算回声延迟并记录下来
            AccountManager2.getInstance().setEchoCancellationEnabled(true);
        }else if(status == EcCalibratorStatus.Failed){//‘Failed’表示回声校准失败
            AccountManager2.getInstance().setEchoCancellationEnabled(true);
        }
        // getString and the views need an attached fragment. When the screen is gone, only the
        // stored setting above takes effect.
        if(fragment.isAdded()){
            if(status == EcCalibratorStatus.DoneNoEcho){
                fragment.mTextViewEchoCalibration.setText(R.string.no_echo);
                // The checkbox mirrors the value just stored, here false.
                fragment.mEchoCancellationCheck.setChecked(false);
            }else if(status == EcCalibratorStatus.Done){
                // The delay is substituted into the ec_calibrated format string.
                fragment.mTextViewEchoCalibration.setText(String.format(fragment.getString(R.string.ec_calibrated), echoCalibrationDelay));
                fragment.mEchoCancellationCheck.setChecked(true);
            }else if(status == EcCalibratorStatus.Failed){
                fragment.mTextViewEchoCalibration.setText(R.string.failed);
                fragment.mEchoCancellationCheck.setChecked(true);
            }
        }
    }
}
