/*
 * Connects SignUpActivity's annotated fields to views in its layout and wires the sign-up button.
 * bind looks up each required id in source through the Finder, casts the view to the field's
 * declared type and stores it on the target. ButterKnife.bind(this) in SignUpActivity.onCreate
 * reaches bind, so every field is set before setupListeners reads them. unbind reverses the field
 * assignments.
 */
package com.ixderia.securevoice.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ixderia.securevoice.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The progress include is stored as a plain View, so it needs no castView step; the
    // description string is what the Finder reports if the id is absent from source.
    view = finder.findRequiredView(source, R.id.include_progress, "field 'mViewProgress'");
    target.mViewProgress = view;
    // Each field takes a findRequiredView and castView pair; a view of the wrong type fails at
    // castView with the same description, naming the field.
    view = finder.findRequiredView(source, R.id.edittext_signup_first_name, "field 'mEditTextFirstName'");
    target.mEditTextFirstName = finder.castView(view, R.id.edittext_signup_first_name, "field 'mEditTextFirstName'");
    view = finder.findRequiredView(source, R.id.edittext_signup_last_name, "field 'mEditTextLastName'");
    target.mEditTextLastName = finder.castView(view, R.id.edittext_signup_last_name, "field 'mEditTextLastName'");
    view = finder.findRequiredView(source, R.id.edittext_signup_service_email, "field 'mEditTextServiceEmail'");
    target.mEditTextServiceEmail = finder.castView(view, R.id.edittext_signup_service_email, "field 'mEditTextServiceEmail'");
    view = finder.findRequiredView(source, R.id.edittext_signup_additional_email, "field 'mEditTextAdditionalEmail'");
    target.mEditTextAdditionalEmail = finder.castView(view, R.id.edittext_signup_additional_email, "field 'mEditTextAdditionalEmail'");
    view = finder.findRequiredView(source, R.id.edittext_signup_password, "field 'mEditTextPassword'");
    target.mEditTextPassword = finder.castView(view, R.id.edittext_signup_password, "field 'mEditTextPassword'");
    view = finder.findRequiredView(source, R.id.edittext_signup_confirm, "field 'mEditTextConfirm'");
    target.mEditTextConfirm = finder.castView(view, R.id.edittext_signup_confirm, "field 'mEditTextConfirm'");
    // The TextInputLayout wrappers receive the messages written by the validate methods of
    // SignUpActivity, one wrapper per edit text.
    view = finder.findRequiredView(source, R.id.textinput_signup_first_name, "field 'mErrorFirstName'");
    target.mErrorFirstName = finder.castView(view, R.id.textinput_signup_first_name, "field 'mErrorFirstName'");
    view = finder.findRequiredView(source, R.id.textinput_signup_last_name, "field 'mErrorLastName'");
    target.mErrorLastName = finder.castView(view, R.id.textinput_signup_last_name, "field 'mErrorLastName'");
    view = finder.findRequiredView(source, R.id.textinput_signup_service_email, "field 'mErrorServiceEmail'");
    target.mErrorServiceEmail = finder.castView(view, R.id.textinput_signup_service_email, "field 'mErrorServiceEmail'");
    view = finder.findRequiredView(source, R.id.textinput_signup_additional_email, "field 'mErrorAdditionalEmail'");
    target.mErrorAdditionalEmail = finder.castView(view, R.id.textinput_signup_additional_email, "field 'mErrorAdditionalEmail'");
    view = finder.findRequiredView(source, R.id.textinput_signup_password, "field 'mErrorPassword'");
    target.mErrorPassword = finder.castView(view, R.id.textinput_signup_password, "field 'mErrorPassword'");
    view = finder.findRequiredView(source, R.id.textinput_signup_confirm, "field 'mErrorConfirm'");
    target.mErrorConfirm = finder.castView(view, R.id.textinput_signup_confirm, "field 'mErrorConfirm'");
    // The spinner and the domain label feed buildSignupUser and validateServiceEmail respectively.
    view = finder.findRequiredView(source, R.id.spinner_signup_domain, "field 'mSpinnerDomain'");
    target.mSpinnerDomain = finder.castView(view, R.id.spinner_signup_domain, "field 'mSpinnerDomain'");
    view = finder.findRequiredView(source, R.id.textview_signup_domain, "field 'mTextViewDomain'");
    target.mTextViewDomain = finder.castView(view, R.id.textview_signup_domain, "field 'mTextViewDomain'");
    // The description names signUp, the target method marked @OnClick for this id; the listener is
    // built from this binder and the target.
    view = finder.findRequiredView(source, R.id.button_sign_up, "method 'signUp'");
    view.setOnClickListener(new SignUpClickListener(this,target));
  }

  /**
   * Clears each view field that bind set, so the target no longer references those views
   * afterwards; the button's click listener is left as it is.
   */
  @Override public void unbind(T target) {
    target.mViewProgress = null;
    target.mEditTextFirstName = null;
    target.mEditTextLastName = null;
    target.mEditTextServiceEmail = null;
    target.mEditTextAdditionalEmail = null;
    target.mEditTextPassword = null;
    target.mEditTextConfirm = null;
    target.mErrorFirstName = null;
    target.mErrorLastName = null;
    target.mErrorServiceEmail = null;
    target.mErrorAdditionalEmail = null;
    target.mErrorPassword = null;
    target.mErrorConfirm = null;
    target.mSpinnerDomain = null;
    target.mTextViewDomain = null;

  }
}
