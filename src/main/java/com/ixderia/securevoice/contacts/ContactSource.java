/*
 * Describes one account or app source of a contact and builds the Intent used to edit it. When
 * editable is set, the app's own edit action goes to packageName for the raw contact. Otherwise it
 * falls back to the system edit screen for the aggregate contact.
 */
package com.ixderia.securevoice.contacts;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactSource {
    public String packageName;
    public String accountType;
    public String label;
    public Drawable icon;
    public String appName;
    public long contactId;
    public long rawContactId;
    public boolean editable;

    public Intent getEditIntent() {
        Intent intent;
        if (editable) {
            intent = new Intent("com.ixderia.intent.action.EDIT_CONTACT");
            intent.setPackage(packageName);
            // The raw contact URI with an explicit item type lets the target package resolve the
            // data it should edit.
            intent.setDataAndType(
                    Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, String.valueOf(rawContactId)),
                    ContactsContract.RawContacts.CONTENT_ITEM_TYPE);

        } else {
            intent = getContactEditIntent();
        }
        return intent;
    }

    public Intent getContactEditIntent() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)));

        // Asks the contacts editor to close after saving, so control returns to the caller.
        intent.putExtra("finishActivityOnSaveCompleted", true);

        return intent;
    }

    @Override
    public String toString() {
        return accountType + " " + rawContactId;
    }
}
