/*
 * Validates the typed e-mail. With a network connection it then sends a reset request to the
 * billing password service on the io scheduler, while a progress view covers the form. A response
 * swaps the form for the success text. An error hides the progress view and shows a toast with a
 * message taken from the error. The request's subscription is kept so onDestroy can drop it.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.billing.rest.ApiErrors;
import com.ixderia.billing.rest.ServiceFactory;
import com.ixderia.billing.rest.dto.request.Email;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import biz.brisarex.util.NetworkUtils;
import biz.brisarex.utils.KeyboardUtils;
import biz.brisarex.utils.SubscriptionUtils;
import biz.brisarex.utils.ValidationResult;
import biz.brisarex.utils.Validator;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server to send a password reset to the given e-mail, then shows that it was sent.
 */
public class ResetPasswordActivity extends BaseMaterialActivity {

    private EditText emailField;
    private TextInputLayout emailLayout;
    private View formView;
    private View successView;
    private View progressView;
    /**
     * Null until the first request; each later click replaces it.
     */
    private Subscription resetSubscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setupToolbar(true);
        emailField = (EditText) findViewById(R.id.edittext_reset_email);
        emailLayout = (TextInputLayout) findViewById(R.id.textinput_reset_email);
        formView = findViewById(R.id.layout_reset_form);
        successView = findViewById(R.id.textview_reset_success);
        progressView = findViewById(R.id.include_progress);
        findViewById(R.id.button_reset).setOnClickListener(ResetPasswordClickListener.create(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.unsubscribeAll(resetSubscription);
    }

    void onResetClicked(View view) {
        // Trimmed so surrounding spaces neither fail the empty check nor reach the server.
        String email = emailField.getText().toString().trim();
        // Checks run in this order: not empty, then e-mail format.
        ValidationResult result = new Validator(email)
                .notEmpty(getString(R.string.reset_password_empty))
                .email(getString(R.string.error_incorrect_email))
                .getResult();
        // Set before the validity check, so a valid entry replaces the error text of an earlier
        // attempt with the result's message.
        emailLayout.setError(result.getMessage());
        if (!result.isValid()) {
            return;
        }
        // Without a network no request is made and the progress view stays hidden.
        if (!NetworkUtils.isConnected(this)) {
            runOnUiThread(ResetPasswordCompleteTask.create(this));
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        progressView.setVisibility(View.VISIBLE);
        // Sent only after validation and the network check have passed; each click starts a new
        // request.
        resetSubscription = ServiceFactory.passwordService(BillingConfig.endpoint)
                .reset(new Email(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResetPasswordResultAction.create(this), ResetPasswordErrorAction.create(this));
    }

    void onResetResponse(Void ignored) {
        runOnUiThread(ResetPasswordTask.create(this));
    }

    void onResetError(Throwable error) {
        runOnUiThread(ResetPasswordErrorTask.create(this, error));
    }

    void showResetSuccess() {
        progressView.setVisibility(View.GONE);
        formView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    void showResetError(Throwable error) {
        progressView.setVisibility(View.GONE);
        // reset_password_error is passed as the fallback text to ApiErrors.errorMessageOf.
        SecureVoice.getInstance().showToast(ApiErrors.errorMessageOf(error, getString(R.string.reset_password_error)));
    }

    void showNoNetworkToast() {
        SecureVoice.getInstance().showToastResId(R.string.no_network_connection);
    }
}
