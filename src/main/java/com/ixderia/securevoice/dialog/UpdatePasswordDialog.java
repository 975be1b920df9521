/*
 * Asks for a new password for an account the server rejected with 401, then retries registration
 * with that password. checkAccountPassword and checkAccountPasswordAt start a
 * PasswordUpdateChecker, which calls showUpdatePrompt for a rejected account; the prompt keeps the
 * account index and a success Messenger in its arguments. Confirming saves the password, refreshes
 * registrations and starts a one-minute PasswordUpdateTimer while the dialog listens for
 * registration events. A matching Ok or Failed result goes to RegistrationResultHandler on the UI
 * thread, and on success MSG_SUCCESS is sent back so the checker moves on.
 */
package com.ixderia.securevoice.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.RegistrationListener;
import com.ixderia.securevoice.devicecontacts.AccountInfo;

import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

public class UpdatePasswordDialog extends BaseDialogFragment implements RegistrationListener {
    /**
     * Count of attached instances, changed only in onAttach and onDetach; any value of 1 or more
     * makes both check methods return without doing anything.
     */
    private static int activeCount = 0;

    private View progressView;
    private TextView passwordField;
    /**
     * Package-visible so PasswordUpdateTimer and RegistrationResultHandler can show errors on it.
     */
    TextInputLayout passwordInputLayout;
    /**
     * Null until the first confirm; onPause checks for null before it cancels.
     */
    CountDownTimer timer;

    static void showUpdatePrompt(int index, FragmentManager fm, Messenger successMessenger) {
        AccountManager2 accountManager = AccountManager2.getInstance();
        // Only accounts rejected with 401 need a new password
        if (accountManager.getErrorInfo(index).getProtocolCode() != 401) {
            // An account without a 401 counts as already fixed, so the checker is told to continue
            // at once.
            sendSuccess(successMessenger);
            return;
        }

        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        // This literal key must equal PasswordUpdateMessageHandler.ARG_SUCCESS_MESSENGER, the key
        // RegistrationResultHandler uses to read the Messenger back.
        args.putParcelable("arg_success_messenger", successMessenger);

        UpdatePasswordDialog dialog = new UpdatePasswordDialog();
        dialog.setArguments(args);
        // Uses the same tag that getDialogTag returns.
        dialog.show(fm, "update_password_popup");
    }

    /**
     * Sends MSG_SUCCESS through the given Messenger; a RemoteException is only logged, and in that
     * case the checker receives no message and checks no further account.
     */
    static void sendSuccess(Messenger successMessenger) {
        final Message msg = Message.obtain();
        msg.what = PasswordUpdateMessageHandler.MSG_SUCCESS;

        try {
            successMessenger.send(msg);
        } catch (RemoteException e) {
            Log.w(e, "sending failed");
        }
    }

    public static void checkAccountPasswordAt(FragmentManager fm, int index, Runnable onSuccess) {
        // Returns while a prompt is attached, so a second check cannot open another dialog or run
        // onSuccess early.
        if (activeCount >= 1) {
            return;
        }

        // With a non-negative index, only that account is checked; onSuccess runs if it has no 401
        // error, or once its new password registers.
        new PasswordUpdateChecker(fm, onSuccess, index).iterate();
    }

    public static void checkAccountPassword(FragmentManager fm, Runnable onSuccess) {
        if (activeCount >= 1) {
            return;
        }

        // Scans every account; onSuccess runs only after no account with a 401 error is left.
        new PasswordUpdateChecker(fm, onSuccess).iterate();
    }

    /**
     * Turns off the input and both buttons while a registration attempt is running, so the
     * password cannot be submitted twice.
     */
    private void showBusy() {
        progressView.setVisibility(View.VISIBLE);
        passwordField.setEnabled(false);
        cancelButton.setEnabled(false);
        okButton.setEnabled(false);
    }

    /**
     * Package-visible and final so the timer and the result handler, which both end an attempt,
     * can turn the controls back on.
     */
    final void hideBusy() {
        progressView.setVisibility(View.GONE);
        passwordField.setEnabled(true);
        cancelButton.setEnabled(true);
        okButton.setEnabled(true);
    }

    @Override
    protected String getDialogTag() {
        return "update_password_popup";
    }

    @Override
    protected void onConfirm() {
        // Checks run in order, empty input first and then network reachability; either failure
        // leaves the dialog idle with an error shown.
        if (TextUtils.isEmpty(passwordField.getText())) {
            passwordInputLayout.setError(getString(R.string.dialog_update_password_error_empty));
            return;
        }

        if (!CoreManager.getCore().isNetworkReachable()) {
            passwordInputLayout.setError(getString(R.string.dialog_update_password_error_net));
            return;
        }

        // Clears any error left from an earlier attempt.
        passwordInputLayout.setError(null);
        showBusy();

        // One minute timeout; the tick interval is long enough that ticks never fire
        timer = new PasswordUpdateTimer(this,60000L, Long.MAX_VALUE);

        final int index = getArguments().getInt("arg_index");
        // Registered before the password is set and registrations are refreshed, so no state
        // change from this attempt is missed.
        CoreManager.addRegistrationListener(this);

        final AccountManager2 accountManager = AccountManager2.getInstance();
        accountManager.setPassword(index, passwordField.getText().toString());
        CoreManager.getCore().refreshRegisters();

        // Started last, after the refresh request has been made.
        timer.start();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_update_password;
    }

    @Override
    protected void init(View v) {
        // The prompt below fills in the app name and the account, formatted from its full account
        // string and its domain.
        titleView.setText(R.string.dialog_title_change_password);

        final int index = getArguments().getInt("arg_index");

        final AccountManager2 accountManager = AccountManager2.getInstance();

        TextView promptText = (TextView) v.findViewById(R.id.textview_dialog_question);
        final String fullAccount = accountManager.getFullAccount(index);
        final String domain = accountManager.getDomain(index);
        promptText.setText(getString(R.string.dialog_update_pswd_text, getString(R.string.app_name), AccountInfo.formatAccount(fullAccount, domain)));

        progressView = v.findViewById(R.id.progressbar_dialog);
        passwordInputLayout = (TextInputLayout) v.findViewById(R.id.textinput_password);
        passwordField = (TextView) v.findViewById(R.id.edittext_password);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with onDetach; together they keep activeCount equal to the number of attached
        // instances.
        activeCount += 1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activeCount -= 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen abandons the attempt: the dialog stops listening, stops the timer and
        // closes itself.
        CoreManager.removeRegistrationListener(this);
        if (timer != null) {
            timer.cancel();
        }
        dismiss();
    }

    @Override
    public void onRegistrationStateChanged(LinphoneProxyConfig proxyConfig, RegistrationState state, String message) {
        // Progress and other in-between states are ignored; only a final Ok or Failed ends an
        // attempt.
        if (state != RegistrationState.RegistrationOk && state != RegistrationState.RegistrationFailed) {
            return;
        }

        final int ownIndex = getArguments().getInt("arg_index");
        // Matches the event to this dialog's account by comparing identities with the proxy config
        // at the stored index; events for other accounts are ignored. The stored index must still
        // lie within the core's proxy config array.
        if (!CoreManager.getCore().getProxyConfigList()[ownIndex].getIdentity().equals(proxyConfig.getIdentity())) {
            return;
        }

        // Removed before posting, so one attempt produces at most one result.
        CoreManager.removeRegistrationListener(this);
        final Activity activity = getActivity();
        // With no activity there is no runOnUiThread to post to, so the result is dropped.
        if (activity == null) {
            return;
        }
        // Registration callbacks may arrive on another thread, so the views are updated through
        // runOnUiThread.
        activity.runOnUiThread(new RegistrationResultHandler(this, state));
    }
}
