/*
 * Hosts ContactEditFragment and decides its setup from the launching intent: an edit action with a
 * data URI resolves the contact through the content resolver, otherwise extras select an existing
 * contact or a prefilled email, and an intent without extras opens an empty editor. When no
 * fragment can be built the activity finishes.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.fragment.ContactEditFragment;

public class ManageContactActivity extends BaseMaterialActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_empty);

        Fragment fragment;
        String action = getIntent().getAction();
        // The edit action takes the URI path only when a data URI is present; without one it falls
        // through to the extras.
        if ((Intent.ACTION_EDIT.equals(action) || "com.ixderia.intent.action.EDIT_CONTACT".equals(action))
                && getIntent().getData() != null) {
            fragment = fragmentFromUri();
        }
        else if (getIntent().getExtras() != null) {
            fragment = fragmentFromExtras();
        }
        else {
            fragment = new ContactEditFragment();
        }

        // A null fragment comes from an unreadable URI or from extras holding neither known key,
        // and closes the activity.
        if (fragment == null) {
            finish();
        }
        else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }

        updateTitle();
    }

    public static Intent createEditIntent(Context context, Contact contact) {
        // The contact travels as a serializable extra under the key that fragmentFromExtras and
        // updateTitle read back.
        return new Intent().setClass(context, ManageContactActivity.class).putExtra("EditExistingContact", contact);
    }

    public static void startForEmail(Context context, String emailAddress) {
        // The key's spelling must match the one read in fragmentFromExtras.
        context.startActivity(new Intent(context, ManageContactActivity.class).putExtra("EmailAdress", emailAddress));
    }

    private void updateTitle() {
        Bundle extras = getIntent().getExtras();
        String action = getIntent().getAction();
        String title;
        // Edit actions or an existing-contact extra give the edit title; an email extra or an
        // intent with neither gives the add title.
        if (Intent.ACTION_EDIT.equals(action)
                || "com.ixderia.intent.action.EDIT_CONTACT".equals(action)
                || (extras != null && extras.containsKey("EditExistingContact"))) {
            title = getString(R.string.title_edit_contact);
        }
        else {
            title = getString(R.string.title_add_contact);
        }
        setTitle(title);
    }

    private Fragment fragmentFromExtras() {
        final ContactEditFragment fragment = new ContactEditFragment();
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The existing-contact extra wins when both keys are present, and only its id is
            // passed to the fragment.
            if (extras.containsKey("EditExistingContact")) {
                Contact contact = (Contact) extras.getSerializable("EditExistingContact");
                fragment.setArgumentsForAggregate(contact.getId());
                return fragment;
            } else if (extras.containsKey("EmailAdress")) {
                final String email = extras.getString("EmailAdress");
                fragment.setArgumentsForEmail(email);
                return fragment;
            }
        }

        return null;
    }

    private Fragment fragmentFromUri() {
        final Uri uri = getIntent().getData();
        // The first row supplies the aggregate contact id and the raw contact id; a null cursor,
        // an empty result or a negative contact id yields null, and once the query returns a
        // cursor it is closed on every path.
        final Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
                long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
                if (contactId >= 0) {
                    ContactEditFragment fragment = new ContactEditFragment();
                    fragment.setArgumentsForContact(contactId, rawContactId);
                    return fragment;
                }
            }
        } finally {
            cursor.close();
        }

        return null;
    }
}
