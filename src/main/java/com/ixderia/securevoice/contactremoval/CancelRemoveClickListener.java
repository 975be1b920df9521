/*
 * Negative-button listener for the removal dialog. It forwards the click to
 * ContactRemovalDialog.onCancelClick, which reports cancellation through the RemovalCallback and
 * deletes nothing.
 */
package com.ixderia.securevoice.contactremoval;

import android.content.DialogInterface;

final class CancelRemoveClickListener implements DialogInterface.OnClickListener {
    private final ContactRemovalDialog dialog;

    private CancelRemoveClickListener(ContactRemovalDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(ContactRemovalDialog dialog) {
        return new CancelRemoveClickListener(dialog);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.onCancelClick(dialogInterface, which);
    }
}
