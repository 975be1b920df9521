/*
 * Timeout for one password update attempt. It does nothing on ticks; when the countdown ends, it
 * stops listening for registration events, shows the network error on the dialog's password field
 * and turns the dialog's controls back on.
 */
package com.ixderia.securevoice.dialog;

import android.os.CountDownTimer;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;

class PasswordUpdateTimer extends CountDownTimer {
    final UpdatePasswordDialog dialog;
    PasswordUpdateTimer(UpdatePasswordDialog updatePasswordDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = updatePasswordDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Unregistering first means a registration result that arrives late can no longer act on
        // this dialog.
        CoreManager.removeRegistrationListener(dialog);
        dialog.passwordInputLayout.setError(dialog.getString(R.string.dialog_update_password_error_net));
        dialog.hideBusy();
    }
}
