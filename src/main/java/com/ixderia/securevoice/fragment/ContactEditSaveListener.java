/*
 * Removal callback that finishes the fragment with a result on success and does nothing on cancel,
 * so the editor stays open.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.contactremoval.RemovalCallback;

class ContactEditSaveListener implements RemovalCallback {
    final ContactEditFragment fragment;

    ContactEditSaveListener(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
        fragment.finishWithResult();
    }
}
