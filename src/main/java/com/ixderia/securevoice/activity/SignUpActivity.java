/*
 * Collects new-account details, checks them locally and submits them to the billing signup
 * service, then hands off to TipsSignupActivity. onCreate binds the views, and setupListeners
 * attaches focus, editor and spinner listeners before starting two loads. One load fetches the
 * domain list, which fills the spinner, restores a SignupUser passed in the intent and hides the
 * progress view. The other runs a callable on an io thread and delivers its result on the main
 * thread. signUp validates the form, checks the network, shows progress and posts createAccept.
 * When the tips screen returns RESULT_OK under request code 32, this activity also finishes with
 * RESULT_OK.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.billing.rest.ApiErrors;
import com.ixderia.billing.rest.ServiceFactory;
import com.ixderia.billing.rest.dto.request.SignupUser;
import com.ixderia.billing.rest.dto.response.Domain;
import com.ixderia.billing.rest.dto.response.Status;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.account.GoogleAccounts;

import java.util.List;

import org.linphone.mediastream.Log;

import biz.brisarex.utils.KeyboardUtils;
import biz.brisarex.utils.SubscriptionUtils;
import biz.brisarex.utils.ValidationResult;
import biz.brisarex.utils.Validator;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpActivity extends BaseMaterialActivity {
    @Bind(R.id.textinput_signup_first_name)
    TextInputLayout mErrorFirstName;
    @Bind(R.id.textinput_signup_last_name)
    TextInputLayout mErrorLastName;
    @Bind(R.id.textinput_signup_service_email)
    TextInputLayout mErrorServiceEmail;
    @Bind(R.id.textinput_signup_additional_email)
    TextInputLayout mErrorAdditionalEmail;
    @Bind(R.id.textinput_signup_password)
    TextInputLayout mErrorPassword;
    @Bind(R.id.textinput_signup_confirm)
    TextInputLayout mErrorConfirm;
    @Bind(R.id.textview_signup_domain)
    TextView mTextViewDomain;
    @Bind(R.id.spinner_signup_domain)
    Spinner mSpinnerDomain;
    @Bind(R.id.edittext_signup_first_name)
    EditText mEditTextFirstName;
    @Bind(R.id.edittext_signup_last_name)
    EditText mEditTextLastName;
    @Bind(R.id.edittext_signup_service_email)
    EditText mEditTextServiceEmail;
    @Bind(R.id.edittext_signup_additional_email)
    EditText mEditTextAdditionalEmail;
    @Bind(R.id.edittext_signup_password)
    EditText mEditTextPassword;
    @Bind(R.id.edittext_signup_confirm)
    EditText mEditTextConfirm;
    @Bind(R.id.include_progress)
    View mViewProgress;

    /**
     * Replaced by buildSignupUser on every submission and handed to the tips screen by
     * openTipsScreen; it is null until the first submit.
     */
    private SignupUser signupUser;

    //Rx
    private Subscription domainsSubscription;
    /**
     * Together with domainsSubscription, this holds one of the two loads started in
     * setupListeners; onDestroy unsubscribes both.
     */
    private Subscription initSubscription;
    /**
     * Created in setupListeners during onCreate, so it is bound to the main looper, and posted
     * tasks run there in FIFO order.
     */
    private Handler mHandler;
    /**
     * Assigned in onPostCreate, which runs before onResumeFragments reads it to set the title.
     */
    private Toolbar mToolbar;
    /**
     * A single instance is shared by all six edit texts. It is built at field initialisation, so
     * it receives this activity before onCreate runs.
     */
    private final View.OnFocusChangeListener focusListener = new SignUpFocusListener(this);

    /**
     * Reached from the sign-up button and from onEditorAction on the confirm field.
     */
    @OnClick(R.id.button_sign_up)
    void signUp() {
        // validateForm marks every invalid field before this toast appears.
        if (!validateForm()) {
            SecureVoice.getInstance().showToastResId(R.string.signup_check_fields);
        } else {
            if (!CoreManager.getInstance().isNetworkReachable()) {
                SecureVoice.getInstance().showToastResId(R.string.signup_no_network);
            } else {
                // Progress is posted before the request starts; the success and failure paths each
                // post the matching hide.
                postShowProgress();

                // The request runs on an io thread, and its status or error is delivered on the
                // main thread to the two package helpers.
                ServiceFactory.signupService(BillingConfig.endpoint)
                        .createAccept(buildSignupUser())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                SignUpStatusAction.create(this),
                                SignUpFailureAction.create(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    private void populateDomains(List<Domain> domains) {

        // An empty or missing domain list is handled like a load failure: a toast is shown and the
        // activity finishes.
        if (domains == null || domains.isEmpty()) {
            onError();
            return;
        }


        // ArrayAdapter shows each Domain by its toString, which is also the value that
        // buildSignupUser and restoreSignupUser compare.
        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_dropdown_item, domains);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_list_item);
        mSpinnerDomain.setAdapter(adapter);
        // This must follow setAdapter, because restoreSignupUser scans the adapter to reselect the
        // saved domain.
        restoreSignupUser();
        // Hides the progress view that loadDomains posted.
        postHideProgressAndClearPassword();

    }

    private void clearPassword() {
        mEditTextPassword.setText("");
        mEditTextConfirm.setText("");
    }

    /**
     * ButterKnife.bind must run before setupListeners, which dereferences the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        ButterKnife.bind(this);
        setupListeners();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mToolbar = setupToolbar(true);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The title is reapplied on every resume, using the toolbar set in onPostCreate.
        mToolbar.setTitle(R.string.signup_create_account);
    }

    private void setupListeners() {
        // The handler must exist before loadDomains, which posts the progress task through it.
        mHandler = new Handler();
        mEditTextFirstName.setOnFocusChangeListener(focusListener);
        mEditTextLastName.setOnFocusChangeListener(focusListener);
        mEditTextServiceEmail.setOnFocusChangeListener(focusListener);
        mEditTextAdditionalEmail.setOnFocusChangeListener(focusListener);
        mEditTextPassword.setOnFocusChangeListener(focusListener);
        mEditTextConfirm.setOnFocusChangeListener(focusListener);
        // Lets the keyboard action on the last field submit the form.
        mEditTextConfirm.setOnEditorActionListener(SignUpEditorActionListener.create(this));
        mSpinnerDomain.setOnItemSelectedListener(new DomainSpinnerListener(this));

        // Both loads start on every onCreate, including after recreation.
        loadDomains();
        loadDefaultDomain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes both pending loads so their callbacks do not reach a destroyed activity.
        SubscriptionUtils.unsubscribeAll(domainsSubscription, initSubscription);
    }

    private void postShowProgress() {
        mHandler.post(SignUpStepTask.create(this));
    }

    private void postHideProgressAndClearPassword() {
        mHandler.post(SignUpFinishTask.create(this));
    }

    /**
     * Both tasks go to the same main-thread handler, so the refresh task runs after the progress
     * is hidden and the passwords are cleared.
     */
    private void onSignupAccepted() {
        postHideProgressAndClearPassword();
        mHandler.post(SignUpRefreshTask.create(this));
    }

    private void openTipsScreen() {
        Intent intent = TipsSignupActivity.createIntent(SignUpActivity.this, signupUser);
        // The request code 32 is matched in onActivityResult.
        startActivityForResult(intent, 32);
    }

    /**
     * All text is trimmed. validatePassword rejects leading or trailing whitespace, so trimming
     * leaves a password that passed validation unchanged. The service email holds only the local
     * part, and the domain is taken from the spinner's selected item.
     */
    private SignupUser buildSignupUser() {
        String firstName = mEditTextFirstName.getText().toString().trim();
        String lastName = mEditTextLastName.getText().toString().trim();
        String serviceEmail = mEditTextServiceEmail.getText().toString().trim();
        String serviceDomain = mSpinnerDomain.getSelectedItem().toString();
        String additionalEmail = mEditTextAdditionalEmail.getText().toString().trim();
        String password = mEditTextPassword.getText().toString().trim();

        signupUser = new SignupUser();
        signupUser.firstName = firstName;
        signupUser.lastName = lastName;
        signupUser.emailClient = additionalEmail;
        signupUser.emailUser = serviceEmail;
        signupUser.emailDomain = serviceDomain;
        signupUser.password = password;

        return signupUser;
    }

    /**
     * Runs only when the intent carries BUNDLE_SIGNUP_USER. It fills the name and email fields and
     * selects the first domain whose toString equals emailDomain, leaving the current selection if
     * none matches. The password fields are not restored, and the hide task posted next clears
     * them.
     */
    private void restoreSignupUser() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey("BUNDLE_SIGNUP_USER"))
            return;

        SignupUser signupUser = (SignupUser) extras.getSerializable("BUNDLE_SIGNUP_USER");
        mEditTextFirstName.setText(signupUser.firstName);
        mEditTextLastName.setText(signupUser.lastName);
        mEditTextServiceEmail.setText(signupUser.emailUser);
        mEditTextAdditionalEmail.setText(signupUser.emailClient);
        for (int i = 0; i < mSpinnerDomain.getAdapter().getCount(); i++) {
            if (mSpinnerDomain.getAdapter().getItem(i).toString().equals(signupUser.emailDomain)) {
                mSpinnerDomain.setSelection(i);
                break;
            }
        }
    }

    private void loadDefaultDomain() {
        // The callable runs on an io thread; a failure goes to a shared logging action, so it only
        // logs and leaves the form usable.
        initSubscription = Single
                .fromCallable(SignUpCallable.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SignUpNameAction.create(this),
                        SignUpErrorLogAction.getInstance()
                );
    }

    private void loadDomains() {
        // Shows progress before the request; populateDomains hides it on success, and onError
        // finishes the screen on failure.
        postShowProgress();
        domainsSubscription = ServiceFactory.signupService(BillingConfig.endpoint)
                .domains()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SignUpListAction.create(this),
                        SignUpErrorAction.create(this)
                );
    }

    private boolean validateForm() {
        // Uses the non-short-circuit & so every validator runs and every bad field shows its
        // error. For example, with an empty first name and a malformed service email, both get
        // messages, where && would stop after the first.
        return validateFirstName() &
                validateLastName() &
                validateServiceEmail() &
                validateAdditionalEmail() &
                validatePassword() &
                validateConfirmPassword();
    }

    final boolean validateFirstName() {
        String firstName = mEditTextFirstName.getText().toString().trim();
        String messageEmpty = getString(R.string.signup_error_firstname_empty);
        String messageMaxLength = getString(R.string.signup_error_firstname_maxlength, 30);
        // Checks the trimmed text for emptiness and for at most 30 characters; the 30 also fills
        // the message format.
        ValidationResult res = new Validator(firstName)
                .notEmpty(messageEmpty)
                .maxLength(30, messageMaxLength)
                .getResult();
        // The result's message replaces whatever error the layout showed before.
        mErrorFirstName.setError(res.getMessage());
        return res.isValid();
    }

    final boolean validateLastName() {
        String lastName = mEditTextLastName.getText().toString().trim();
        String messageEmpty = getString(R.string.signup_error_lastname_empty);
        String messageMaxLength = getString(R.string.signup_error_lastname_maxlength, 30);
        ValidationResult res = new Validator(lastName)
                .notEmpty(messageEmpty)
                .maxLength(30, messageMaxLength)
                .getResult();
        mErrorLastName.setError(res.getMessage());
        return res.isValid();
    }

    final boolean validateServiceEmail() {
        // The validated string is the trimmed local part followed by the domain label's text, so
        // the 254-character limit and the email check apply to the combined address.
        String serviceEmail = mEditTextServiceEmail.getText().toString().trim() + mTextViewDomain.getText();
        String messageEmpty = getString(R.string.signup_error_serviceemail_empty);
        String messageNotValid = getString(R.string.signup_error_serviceemail_not_valid);
        String messageMaxLength = getString(R.string.signup_error_serviceemail_maxlength, 254);
        ValidationResult res = new Validator(serviceEmail)
                .notEmpty(messageEmpty)
                .email(messageNotValid)
                .maxLength(254, messageMaxLength)
                .getResult();
        mErrorServiceEmail.setError(res.getMessage());
        return res.isValid();
    }

    final boolean validateAdditionalEmail() {
        String additionalEmail = mEditTextAdditionalEmail.getText().toString().trim();
        String messageEmpty = getString(R.string.signup_error_addemail_empty);
        String messageNotValid = getString(R.string.signup_error_addemail_not_valid);
        String messageMaxLength = getString(R.string.signup_error_addemail_maxlength, 254);
        // Unlike the other fields, this one has no notEmpty step and chains allowEmpty.
        ValidationResult res = new Validator(additionalEmail)
                .email(messageNotValid)
                .maxLength(254, messageMaxLength)
                .allowEmpty()
                .getResult();
        mErrorAdditionalEmail.setError(res.getMessage());
        return res.isValid();
    }

    final boolean validatePassword() {

        // The password is not trimmed, so surrounding spaces are seen by the spaces rule.
        String password = mEditTextPassword.getText().toString();
        String messageEmpty = getString(R.string.signup_error_password_empty);
        String messageLength = getString(R.string.signup_error_password_length, 8, 30);
        String messageSpaces = getString(R.string.signup_error_password_not_valid_spaces);
        String messageUppercase = getString(R.string.signup_error_password_not_valid_uppercase);
        String messageLowercase = getString(R.string.signup_error_password_not_valid_lowercase);
        String messageDigits = getString(R.string.signup_error_password_not_valid_digit);

        // The rules are 8 to 30 characters; a first and last character that is not '-', '+' or
        // whitespace, with at least one character between them; and at least one A-Z, one a-z and
        // one digit. For example, "Abcdefg1" passes, " Abcdefg1" fails the spaces rule, and
        // "abcdefg1" fails the uppercase rule.
        ValidationResult res = new Validator(password)
                .notEmpty(messageEmpty)
                .lengthBetween(8, 30, messageLength)
                .matches2("^[^-\\s+].+[^-\\s+]$", messageSpaces)
                .matches2("^(?=.*[A-Z]).+$", messageUppercase)
                .matches2("^(?=.*[a-z]).+$", messageLowercase)
                .matches2("^(?=.*\\d).+$", messageDigits)
                .getResult();

        mErrorPassword.setError(res.getMessage());
        return res.isValid();
    }

    final boolean validateConfirmPassword() {
        String password = mEditTextPassword.getText().toString();
        String confirm = mEditTextConfirm.getText().toString();
        String messageEmpty = getString(R.string.signup_error_password_empty);
        String messageEqual = getString(R.string.signup_error_confirm);
        // The comparison is exact and untrimmed; an empty confirm field reuses the password-empty
        // message.
        ValidationResult res = new Validator(confirm)
                .notEmpty(messageEmpty)
                .equalTo(password, messageEqual)
                .getResult();
        mErrorConfirm.setError(res.getMessage());
        return res.isValid();
    }

    /**
     * Shared by a failed domain load and an empty domain list; it ends the screen with no result
     * set.
     */
    private void onError() {
        SecureVoice.getInstance().showToastResId(R.string.signup_server_error);
        finish();
    }

    /**
     * Callbacks invoked by the helper classes of this package.
     */
    void onSignUpStatus(Status s) {
        // The status content is ignored, so any successful response counts as accepted.
        onSignupAccepted();
    }

    void setAdditionalEmail(String accountId) {
        mEditTextAdditionalEmail.setText(accountId);
    }

    @SuppressWarnings("unchecked")
    void onDomainsLoaded(List domains) {
        populateDomains(domains);
    }

    @SuppressWarnings("UnusedParameters")
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on a hardware Enter key event or on the IME Done action. Returning false leaves
        // the event unconsumed, so default handling still runs.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            signUp();
        }
        return false;
    }

    String getAccountId() throws Exception {
        // May throw; the exception reaches the callable's error path.
        return GoogleAccounts.getGoogleAccountName(getApplicationContext());
    }

    void onSignupSuccess() {
        openTipsScreen();
    }

    void hideProgressAndClearPassword() {
        mViewProgress.setVisibility(View.GONE);
        clearPassword();
    }

    void showProgress() {
        // Hides the keyboard so it does not cover the progress view.
        KeyboardUtils.hideKeyboard(this);
        mViewProgress.setVisibility(View.VISIBLE);
    }

    static void logError(Throwable e) {
        Log.w(e);
    }

    void onLoadError(Throwable e) {
        // The throwable is ignored, and the path matches the empty-list case.
        onError();
    }

    void onSignupError(Throwable throwable) {
        // Hides progress and clears both password fields, then shows the API's error text, or the
        // generic server error when none can be extracted.
        postHideProgressAndClearPassword();
        String error = ApiErrors.errorMessageOf(throwable, getString(R.string.signup_server_error));
        SecureVoice.getInstance().showToast(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 32) {
            // RESULT_OK from the tips screen finishes this form with RESULT_OK as well.
            // RESULT_CANCELED, or any other code, keeps the form open for another attempt.
            switch (resultCode) {
                case RESULT_OK:
                    setResult(RESULT_OK);
                    finish();
                    break;

                case RESULT_CANCELED:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
