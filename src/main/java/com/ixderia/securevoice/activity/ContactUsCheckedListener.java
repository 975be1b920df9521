/*
 * Adapts ContactUsActivity to the CompoundButton checked-change interface. The private constructor
 * leaves the static create factory as the only way to build one, and each listener keeps a strong
 * reference to its activity for as long as the button holds the listener.
 */
package com.ixderia.securevoice.activity;

import android.widget.CompoundButton;

/**
 * Forwards each checked-state change, with the button and its new state, to
 * ContactUsActivity.onLogCheckedChanged.
 */
final class ContactUsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ContactUsActivity activity;

    private ContactUsCheckedListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(ContactUsActivity activity) {
        return new ContactUsCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onLogCheckedChanged(buttonView, isChecked);
    }
}
