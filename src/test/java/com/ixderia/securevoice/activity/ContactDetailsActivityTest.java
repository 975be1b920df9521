/*
 * Creates a device contact through the fake contacts provider and the edit provider, then opens
 * the details screen for it. The contact's id is looked up from the owning account name and the
 * contact's address, and is passed in a Contact as the CONTACT_BUNDLE extra. The test checks the
 * shown first name, and that the placeholder avatar is used when there is no photo. It also checks
 * that the favorite menu action both stars the device contact and queues its address for sync
 * under that account.
 */
package com.ixderia.securevoice.activity;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.securevoice.contacts.edit.ContactsEditProvider;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.sync.ContactsSyncDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    @Test
    public void showsContactAndKeepsStarForSync() {
        Context context = RuntimeEnvironment.getApplication();
        // Both providers must be in place before the contact is created, because creation and the
        // id lookup go through them.
        FakeContactsProvider.install();
        Robolectric.setupContentProvider(ContactsEditProvider.class, ContactsEditProvider.AUTHORITY);
        FakeContactsProvider.contact("Bob", "bob@example.org").createDeviceContact(context, new Account("me@example.org", "com.ixderia.securevoice.authenticator"));
        long id = SecurePackContact.getContactIdByUpn(context, "me@example.org", "bob@example.org");

        Contact contact = new Contact(String.valueOf(id), "Bob");
        ContactDetailsActivity activity = Robolectric.buildActivity(ContactDetailsActivity.class,
                new Intent(context, ContactDetailsActivity.class).putExtra("CONTACT_BUNDLE", contact)).setup().get();
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.edittext_contact_first_name)).getText().toString());
        // no photo: the placeholder avatar
        ImageView avatar = (ImageView) activity.findViewById(R.id.imageview_avatar);
        // getCreatedFromResId names the resource the drawable was built from, which proves the
        // placeholder is shown rather than a photo.
        assertEquals(R.drawable.img_account_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        assertTrue(SecurePackContact.getFromDeviceContacts(context, id).starred);
        // The star is kept for sync: the contact's address is the only entry waiting to be updated
        // for this account.
        assertEquals(Collections.singletonList("bob@example.org"), ContactsSyncDao.getHashesToUpdate(context, "me@example.org"));
    }
}
