package com.ixderia.securevoice.activity;

import android.view.View;

/**
 * Forwards clicks to ContactUsActivity.onDeleteClicked. It holds a strong reference to the activity.
 */
final class ContactUsClickListener implements View.OnClickListener {
    private final ContactUsActivity activity;

    private ContactUsClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ContactUsActivity activity) {
        return new ContactUsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onDeleteClicked(v);
    }
}
