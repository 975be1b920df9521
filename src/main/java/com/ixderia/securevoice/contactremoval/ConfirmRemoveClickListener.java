package com.ixderia.securevoice.contactremoval;

import android.content.DialogInterface;

import java.util.List;

/**
 * Arguments arrive as contacts, contact id, label in that order. So name holds the contact id and
 * accountName the label.
 */
final class ConfirmRemoveClickListener implements DialogInterface.OnClickListener {
    private final ContactRemovalDialog dialog;
    private final List contacts;
    private final String name;
    private final String accountName;

    private ConfirmRemoveClickListener(ContactRemovalDialog dialog, List contacts, String name, String accountName) {
        this.dialog = dialog;
        this.contacts = contacts;
        this.name = name;
        this.accountName = accountName;
    }

    public static DialogInterface.OnClickListener create(ContactRemovalDialog dialog, List contacts, String name, String accountName) {
        return new ConfirmRemoveClickListener(dialog, contacts, name, accountName);
    }

    @Override
    public void onClick(DialogInterface contactRemovalDialog, int which) {
        this.dialog.confirmRemove(this.contacts, this.name, this.accountName, contactRemovalDialog, which);
    }
}
