/*
 * Wraps a ContactUsActivity as a View.OnFocusChangeListener; create is the only way to build one,
 * and since the view is passed along, one instance can serve several views of that screen.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

/**
 * Passes every focus change, both gaining and losing, to ContactUsActivity.onFocusChanged.
 */
final class ContactUsFocusListener implements View.OnFocusChangeListener {
    private final ContactUsActivity activity;

    private ContactUsFocusListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(ContactUsActivity activity) {
        return new ContactUsFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onFocusChanged(view, hasFocus);
    }
}
