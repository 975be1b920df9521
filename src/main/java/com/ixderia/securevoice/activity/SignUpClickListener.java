/*
 * Click listener whose doClick ignores the clicked view and calls signUp on the captured
 * SignUpActivity. Rapid repeated clicks are filtered by DebouncingOnClickListener before doClick
 * runs.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignUpClickListener extends DebouncingOnClickListener {
    final SignUpActivity$$ViewBinder binder;
    final SignUpActivity activity;

    SignUpClickListener(SignUpActivity$$ViewBinder viewBinder, SignUpActivity signUpActivity) {
        binder = viewBinder;
        activity = signUpActivity;
    }

    @Override
    public void doClick(View view) {
        activity.signUp();
    }
}
