/*
 * Binds the removal target chosen when the dialog is built to its positive button. On a click,
 * ContactRemovalDialog deletes the device contact sources, updates the sync record and reports
 * success.
 */
package com.ixderia.securevoice.contactremoval;

import android.content.DialogInterface;

import java.util.List;

/**
 * Positive-button listener that passes the contacts, contact id and label captured at creation to
 * confirmRemove.
 */
final class ConfirmRemoveClickListener implements DialogInterface.OnClickListener {
    private final ContactRemovalDialog dialog;
    /**
     * Holds the ContactSource entries that showRemoveDialog was given.
     */
    private final List contacts;
    private final String contactId;
    private final String label;

    private ConfirmRemoveClickListener(ContactRemovalDialog dialog, List contacts, String contactId, String label) {
        this.dialog = dialog;
        this.contacts = contacts;
        this.contactId = contactId;
        this.label = label;
    }

    public static DialogInterface.OnClickListener create(ContactRemovalDialog dialog, List contacts, String contactId, String label) {
        return new ConfirmRemoveClickListener(dialog, contacts, contactId, label);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog interface and button index are passed along, but confirmRemove does not use
        // them.
        this.dialog.confirmRemove(this.contacts, this.contactId, this.label, dialogInterface, which);
    }
}
