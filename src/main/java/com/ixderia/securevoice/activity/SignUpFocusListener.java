/*
 * Focus listener for the sign-up form fields that uses the view id to pick the error view and
 * validation task of the field whose focus changed. Each case builds a fresh task bound to the
 * activity and passes it, with the focus flag, to ViewUtils.setErrorIf.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

import biz.brisarex.utils.ViewUtils;

import com.ixderia.securevoice.R;

class SignUpFocusListener implements View.OnFocusChangeListener{
    final SignUpActivity activity;

    SignUpFocusListener(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The switch keys on the view id, so a single instance can serve all six fields.
        switch (view.getId()) {
            case R.id.edittext_signup_first_name:
                // A new task is created on every focus change, so no task object is reused between
                // events.
                ViewUtils.setErrorIf(hasFocus, this.activity.mErrorFirstName, FirstNameErrorTask.create(this.activity));
                break;
            case R.id.edittext_signup_last_name:
                ViewUtils.setErrorIf(hasFocus, this.activity.mErrorLastName, LastNameErrorTask.create(this.activity));
                break;
            case R.id.edittext_signup_service_email:
                ViewUtils.setErrorIf(hasFocus, this.activity.mErrorServiceEmail, ServiceEmailErrorTask.create(this.activity));
                break;
            case R.id.edittext_signup_additional_email:
                ViewUtils.setErrorIf(hasFocus, this.activity.mErrorAdditionalEmail, AdditionalEmailErrorTask.create(this.activity));
                break;
            case R.id.edittext_signup_password:
                ViewUtils.setErrorIf(hasFocus, this.activity.mErrorPassword, PasswordErrorTask.create(this.activity));
                break;
            case R.id.edittext_signup_confirm:
                ViewUtils.setErrorIf(hasFocus, this.activity.mErrorConfirm, ConfirmErrorTask.create(this.activity));
                break;
            // Views with any other id are ignored.
            default:
                break;
        }
    }
}
