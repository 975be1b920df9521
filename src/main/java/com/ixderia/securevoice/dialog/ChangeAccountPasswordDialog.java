/*
 * Changes the SIP account password on the server and then locally. The account id comes from the
 * arguments set by newInstance. When a field loses or gains focus, the shared focus listener runs
 * its validator, and OK runs all three at once. The old-password check compares with the stored
 * password, and the new password must pass length and character-class rules and match the
 * confirmation. submitPasswordChange sends the request on an IO thread and delivers the result on
 * the main thread. On success the new password is saved, registrations are refreshed, and both
 * this dialog and its activity close. On failure the progress view hides and the user gets either
 * a retry prompt or a no-network toast.
 */
package com.ixderia.securevoice.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import biz.brisarex.utils.SubscriptionUtils;
import biz.brisarex.utils.ValidationResult;
import biz.brisarex.utils.Validator;
import biz.brisarex.utils.ViewUtils;

import com.ixderia.billing.core.LoginCall;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.devicecontacts.AccountInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeAccountPasswordDialog extends BaseDialogFragment {
    /**
     * One listener instance shared by all three fields; onFocusChange tells them apart by view id.
     */
    private final View.OnFocusChangeListener focusChangeListener = this::onFocusChange;
    private TextInputLayout oldPasswordLayout;
    private TextInputLayout newPasswordLayout;
    private TextInputLayout confirmPasswordLayout;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private View mViewProgress;
    private AccountManager2 settings;
    private int accountId;
    /**
     * Holds the pending change request so onDestroy can pass it to
     * SubscriptionUtils.unsubscribeAll.
     */
    private Subscription subscription;

    private boolean validateAll() {
        // Uses non-short-circuit &, so all three validators run and every invalid field shows its
        // error at once, not just the first one.
        return validateOld() & validateNew() & validateConfirm();
    }

    /**
     * Both values are trimmed, so "Abc12345 " and "Abc12345" count as equal.
     */
    final boolean validateConfirm() {
        String password = newPasswordEdit.getText().toString().trim();
        String passwordConfirm = confirmPasswordEdit.getText().toString().trim();

        String messageMatches = getString(R.string.validation_password_didnt_match);

        ValidationResult result = new Validator(passwordConfirm)
                .equalTo(password, messageMatches)
                .getResult();
        confirmPasswordLayout.setError(result.getMessage());
        return result.isValid();
    }

    /**
     * Checks the typed old password against the locally stored account password; no server call is
     * made at this stage.
     */
    final boolean validateOld() {
        String sipPassword = settings.getAccountPassword(accountId);
        String oldPassword = oldPasswordEdit.getText().toString().trim();

        String messageOldPassword = getString(R.string.error_password_validation);

        ValidationResult result = new Validator(oldPassword)
                .equalTo(sipPassword, messageOldPassword)
                .getResult();
        oldPasswordLayout.setError(result.getMessage());
        return result.isValid();
    }

    /**
     * Rules after trimming: not empty, 8 to 30 characters, and at least one A-Z letter, one a-z
     * letter and one digit. Example: "password1" fails the uppercase check, while "Passw0rd"
     * passes everything.
     */
    final boolean validateNew() {
        final int minLength = 8;
        final int maxLength = 30;
        String newPassword = newPasswordEdit.getText().toString().trim();

        String messageEmpty = getString(R.string.signup_error_password_empty);
        String messageMinLength = String.format(getString(R.string.signup_error_password_length), minLength, maxLength);
        String messageUpperCase = getString(R.string.signup_error_password_not_valid_uppercase);
        String messageLowerCase = getString(R.string.signup_error_password_not_valid_lowercase);
        String messageDigit = getString(R.string.signup_error_password_not_valid_digit);

        ValidationResult result = new Validator(newPassword)
                .notEmpty(messageEmpty)
                .lengthBetween(minLength, maxLength, messageMinLength)
                .matches2("^(?=.*[A-Z]).+$", messageUpperCase)
                .matches2("^(?=.*[a-z]).+$", messageLowerCase)
                .matches2("^(?=.*\\d).+$", messageDigit)
                .getResult();
        newPasswordLayout.setError(result.getMessage());
        return result.isValid();
    }



    /**
     * Returns null when the account manager holds no accounts. Otherwise it pairs this account's
     * username and domain.
     */
    private AccountInfo buildCredentials() {
        if (settings.getAccountCount() < 1) {
            return null;
        }
        String sipLogin = settings.getAccountUsername(accountId);
        String sipDomain = settings.getAccountDomain(accountId);
        return AccountInfo.create(sipLogin, sipDomain);
    }

    private void submitPasswordChange() {
        // The progress view is hidden again only in onPasswordChangeError; on success the whole
        // dialog closes instead.
        mViewProgress.setVisibility(View.VISIBLE);
        final String newPassword = newPasswordEdit.getText().toString().trim();

        AccountInfo accountInfo = buildCredentials();
        // Authenticates with the stored password, which validateOld has already confirmed equals
        // the typed old password. It sends the trimmed new password. The io and mainThread
        // schedulers keep the network work off the UI thread and run both callbacks where views
        // can be touched.
        subscription = new LoginCall(accountInfo.toString(), settings.getAccountPassword(accountId))
                .changePassword(newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> onPasswordChanged(newPassword, aVoid), this::onPasswordChangeError);
    }

    /**
     * Not cancelable, so the user must pick Retry or Cancel.
     */
    private void showRetryDialog() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(R.string.change_account_password_error)
                .setPositiveButton(R.string.dialog_retry, this::onRetryClicked)
                .setNegativeButton(R.string.dialog_cancel, this::onNegativeClicked)
                .create()
                .show();
    }

    /**
     * Passes the id through fragment arguments, so it is kept when the fragment is recreated. The
     * key must match the one read in onCreate.
     */
    public static ChangeAccountPasswordDialog newInstance(int id) {
        ChangeAccountPasswordDialog f = new ChangeAccountPasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("seetings_acc_id", id);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The local password is replaced only after the server confirms the change. refreshRegisters
     * then makes the core register again with the new credentials, and the hosting activity is
     * finished as well.
     */
    void onPasswordChanged(String newPassword, Void aVoid) {
        SecureVoice.getInstance().showToastResId(R.string.change_account_password_success);
        // save password
        settings.setAccountPassword(accountId, newPassword);
        CoreManager.getCore().refreshRegisters();
        dismiss();
        getActivity().finish();
    }

    /**
     * Closes both the retry alert and this password dialog.
     */
    void onNegativeClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        dismiss();
    }

    void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edittext_old_password:
                ViewUtils.setErrorIf(hasFocus, oldPasswordLayout, this::validateOld);
                break;
            case R.id.edittext_new_password:
                ViewUtils.setErrorIf(hasFocus, newPasswordLayout, this::validateNew);
                break;
            case R.id.edittext_confirm:
                ViewUtils.setErrorIf(hasFocus, confirmPasswordLayout, this::validateConfirm);
                break;
        }
    }

    /**
     * Sends the current field values again without re-running validation.
     */
    void onRetryClicked(DialogInterface dialog, int which) {
        submitPasswordChange();
        dialog.dismiss();
    }

    @Override
    protected String getDialogTag() {
        // Used by showIfNotShown in BaseDialogFragment to detect an already-shown copy.
        return "CAPD.TAG";
    }

    @Override
    protected void onConfirm() {
        // When any field is invalid, nothing is sent and the dialog stays open with the errors
        // shown.
        if (validateAll()) {
            submitPasswordChange();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_change_password;
    }

    @Override
    protected void init(View rootView) {
        titleView.setText(R.string.change_account_password);

        mViewProgress = rootView.findViewById(R.id.include_progress);

        oldPasswordLayout = (TextInputLayout)rootView.findViewById(R.id.textinput_old_password);
        newPasswordLayout = (TextInputLayout)rootView.findViewById(R.id.textinput_new_password);
        confirmPasswordLayout = (TextInputLayout)rootView.findViewById(R.id.textinput_confirm);

        oldPasswordEdit = (EditText)rootView.findViewById(R.id.edittext_old_password);
        newPasswordEdit = (EditText)rootView.findViewById(R.id.edittext_new_password);
        confirmPasswordEdit = (EditText)rootView.findViewById(R.id.edittext_confirm);

        oldPasswordEdit.setOnFocusChangeListener(focusChangeListener);
        newPasswordEdit.setOnFocusChangeListener(focusChangeListener);
        confirmPasswordEdit.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = AccountManager2.getInstance();
        // Arguments are set only by newInstance, so this dialog is meant to be created through
        // that factory.
        this.accountId = getArguments().getInt("seetings_acc_id");
    }

    @Override
    public void onDestroy() {
        SubscriptionUtils.unsubscribeAll(subscription);
        super.onDestroy();
    }

    /**
     * Retry is offered only when the core reports the network as reachable, for example when the
     * server rejects the request. With no network, only a toast is shown, and the dialog stays
     * open for another OK.
     */
    void onPasswordChangeError(Throwable throwable) {
        mViewProgress.setVisibility(View.GONE);
        if(CoreManager.getCore().isNetworkReachable()) {
            showRetryDialog();
        } else {
            SecureVoice.getInstance().showToastResId(R.string.no_network_connection);
        }

    }
}
