/*
 * Builds a yes/no confirmation for one contact, keeping only its sources in the voice, email and
 * chat app account types. Those sources are captured in the positive-button listener. On
 * confirmation the sources are deleted, a sync operation is set when a voice-account label was
 * found, and onSuccess follows. A negative click only calls onCancel. Callers start with
 * showRemoveDialogFor or showRemoveDialog; nothing is removed before the user confirms.
 */
package com.ixderia.securevoice.contactremoval;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.ContactSource;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.sync.ContactsSyncDao;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes a contact's sources from the three ixderia accounts and reports the outcome through the
 * callback.
 */
public class ContactRemovalDialog {
    private final Context context;
    private RemovalCallback callback;

    public ContactRemovalDialog(Context context, RemovalCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private String buildRemoveMessage() {
        // The message resource is formatted with the app name string as its single argument.
        return this.context.getString(R.string.modal_remove_contact, this.context.getString(R.string.IXDERIA_APP_SECUREPACK));
    }

    private void removeSyncedAccount(String contactId, String label) {
        if (label != null) {
            // Without a voice-account label the sync DAO is not called; the operation code 3 is
            // passed to it unchanged.
            ContactsSyncDao.checkAndSetOperation(this.context, label, contactId, 3);
        }
    }

    void confirmRemove(List contacts, String contactId, String label, DialogInterface dialogInterface, int which) {
        // Runs device deletion, then the sync update, then onSuccess, with no check of either
        // outcome.
        SecurePackContact.deleteDeviceContact(this.context, contacts);
        removeSyncedAccount(contactId, label);
        this.callback.onSuccess();
    }

    public void showRemoveDialog(String contactId, String label, List<ContactSource> contacts) {
        new AlertDialog.Builder(this.context).setMessage(buildRemoveMessage()).setPositiveButton(R.string.yes, ConfirmRemoveClickListener.create(this, contacts, contactId, label)).setNegativeButton(R.string.no, CancelRemoveClickListener.create(this)).create().show();
    }

    public void showRemoveDialogFor(Contact contact) {
        List<ContactSource> contacts = ContactPhotoLoader.getContactSources(this.context, contact.getId());
        String label = null;
        List<ContactSource> contactsUnderSecureNetwork = new ArrayList();
        for (ContactSource contactSource : contacts) {
            // Voice sources supply the label, email and chat sources are kept as they are, and the
            // default branch skips the add. Example: voice, email and one other source give a list
            // of two. With several voice sources, the last label wins.
            switch (contactSource.accountType) {
                case "com.ixderia.securevoice.authenticator":
                    label = contactSource.label;
                    break;
                case "com.ixderia.secureemail.authenticator":
                case "com.ixderia.securechat.authenticator":
                    break;
                default:
                    // sources of other accounts are left untouched
                    continue;
            }
            contactsUnderSecureNetwork.add(contactSource);
        }
        // The contact's first address, not its id, is passed on as contactId to the sync update.
        showRemoveDialog(contact.getAddresses().get(0), label, contactsUnderSecureNetwork);
    }

    void onCancelClick(DialogInterface dialog, int which) {
        // Only notifies the callback; no data is touched.
        this.callback.onCancel();
    }
}
