/*
 * Ends a contact removal flow by dismissing the dialog fragment. The dialog closes the same way
 * whether the removal is cancelled or succeeds.
 */
package com.ixderia.securevoice.dialog;

import com.ixderia.securevoice.contactremoval.RemovalCallback;

class DialogDismissCallback implements RemovalCallback {

    final ContactSheetDialogFragment dialogFragment;

    DialogDismissCallback(final ContactSheetDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onCancel() {
        this.dialogFragment.dismiss();
    }

    @Override
    public void onSuccess() {
        this.dialogFragment.dismiss();
    }
}
