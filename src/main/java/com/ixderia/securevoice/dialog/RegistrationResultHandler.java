/*
 * Applies one registration outcome to the password dialog on the UI thread. It always stops the
 * timeout and the busy state. On success it closes the dialog and signals the Messenger stored in
 * the dialog's arguments; on failure it shows the incorrect-password error; any other state only
 * clears the busy display.
 */
package com.ixderia.securevoice.dialog;

import android.os.Messenger;

import com.ixderia.securevoice.R;

import org.linphone.core.LinphoneCore.RegistrationState;

class RegistrationResultHandler implements Runnable {
    final UpdatePasswordDialog dialog;
    final RegistrationState state;
    RegistrationResultHandler(UpdatePasswordDialog updatePasswordDialog, RegistrationState registrationState) {
        dialog = updatePasswordDialog;
        state = registrationState;
    }

    public void run() {
        // Cancelling the timer keeps its onFinish from later overwriting this result with the
        // network error.
        dialog.timer.cancel();
        dialog.hideBusy();

        if (state == RegistrationState.RegistrationOk) {
            dialog.dismiss();

            final Messenger successMessenger = dialog.getArguments().getParcelable(PasswordUpdateMessageHandler.ARG_SUCCESS_MESSENGER);
            UpdatePasswordDialog.sendSuccess(successMessenger);
        } else if (state == RegistrationState.RegistrationFailed) {
            dialog.passwordInputLayout.setError(dialog.getString(R.string.dialog_update_password_error_incorrect));
        }
    }
}
