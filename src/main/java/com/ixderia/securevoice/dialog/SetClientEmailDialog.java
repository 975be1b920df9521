/*
 * Asks for a client email plus a password confirmation. The password must equal the one passed to
 * setPassword, which is kept in the arguments under "BUNDLE_PASSWORD". On OK both fields are
 * checked and their errors are shown on the input layouts. Only when both pass is the email
 * published on the event bus and the dialog closed. Callers get the email by subscribing to
 * getEmailObservable. The dialog cannot be cancelled, so only the two buttons close it.
 */
package com.ixderia.securevoice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import biz.brisarex.utils.EventBus;
import biz.brisarex.utils.ValidationResult;
import biz.brisarex.utils.Validator;

import com.ixderia.securevoice.R;

import rx.Observable;

public class SetClientEmailDialog extends DialogFragment{

    private EditText emailField;
    private TextInputLayout emailLayout;

    private EditText passwordField;
    private TextInputLayout passwordLayout;

    /**
     * Carries the accepted email to subscribers of getEmailObservable. publish is called only from
     * onOkClicked.
     */
    private EventBus<String> subject = new EventBus<>();

    private boolean validatePassword(final String password){
        final Bundle args = getArguments();
        final String targetPassword = args.getString("BUNDLE_PASSWORD","");
        final String errorMessage = getString(R.string.error_password_validation);

        // An equality check against the stored password, with the error text taken from resources.
        final Validator passwordValidator = new Validator(password).equalTo(targetPassword,errorMessage);
        final ValidationResult passwordValidationResult = passwordValidator.getResult();

        // The layout gets the validator's message whatever the result.
        passwordLayout.setError(passwordValidationResult.getMessage());

        return passwordValidationResult.isValid();
    }

    private boolean validateEmail(final String email){
        // The checks are chained: an empty field gets the no-login message, and text that is not
        // an email address gets the incorrect-email message.
        final Validator emailValidator = new Validator(email)
                .notEmpty(getString(R.string.first_launch_no_login))
                .email(getString(R.string.error_incorrect_email));

        final ValidationResult emailValidationResult = emailValidator.getResult();
        boolean isValid = emailValidationResult.isValid();

        // A valid email clears any earlier error on the layout by setting null.
        emailLayout.setError(isValid ? null : emailValidationResult.getMessage());

        return isValid;
    }

    public void showOnce(final FragmentManager manager){
        // Shows under a fixed tag. Unlike the other dialogs' showOnce, this one does not first
        // look for an existing fragment.
        super.show(manager,"SetClientEmailDialog");
    }

    /**
     * Subscribers receive each email that passes validation in onOkClicked.
     */
    public Observable<String> getEmailObservable(){
        return this.subject.asObservable();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_email_client,null);

        // The fields are found here, so the validators can be used only after the dialog has been
        // created.
        this.emailField = (EditText)ButterKnife.findById(view, R.id.edittext_email_client);
        this.passwordField = (EditText)ButterKnife.findById(view, R.id.edittext_password);

        this.emailLayout = (TextInputLayout)ButterKnife.findById(view, R.id.textinputt_email_client);
        this.passwordLayout = (TextInputLayout)ButterKnife.findById(view, R.id.textinput_password);

        // Listeners are attached with method references, so the clicks go straight to the two
        // handlers below.
        ButterKnife.findById(view, R.id.button_dialog_cancel).setOnClickListener(this::onCancelClicked);
        ButterKnife.findById(view, R.id.button_dialog_ok).setOnClickListener(this::onOkClicked);

        return new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .setTitle(R.string.dialog_set_client_email).create();
    }

    public void setPassword(final String password){
        final Bundle args = new Bundle();

        // Replaces any existing arguments, so this must be called before the dialog is shown for
        // validatePassword to find the value.
        args.putString("BUNDLE_PASSWORD",password);

        setArguments(args);
    }

    void onOkClicked(final View v){
        final String emailText = emailField.getText().toString();
        final String passwordText = passwordField.getText().toString();
        final boolean emailValidationResult = validateEmail(emailText);
        // Both checks run before the test below, so both fields show their errors at the same
        // time.
        final boolean passwordValidationResult = validatePassword(passwordText);

        // The non-short-circuit & is applied to the two results that are already computed.
        // Publishing happens only when both are true.
        if(passwordValidationResult & emailValidationResult){
            subject.publish(emailText);
            dismiss();
        }
    }

    void onCancelClicked(final View v){
        dismiss();
    }
}
