/*
 * Closes ContactDetailsActivity once a contact removal succeeds; a cancelled removal does nothing,
 * leaving the activity open.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.securevoice.contactremoval.RemovalCallback;

class ContactFinishCallback implements RemovalCallback {
    final ContactDetailsActivity activity;

    ContactFinishCallback(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
