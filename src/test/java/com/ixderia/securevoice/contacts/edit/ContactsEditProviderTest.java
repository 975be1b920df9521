/*
 * Exercises ContactsEditProvider through the application's ContentResolver, so each call goes
 * through the provider as registered under its authority. The tests cover three things: avatar
 * rows keyed by address in the user and contact avatar tables, the "update_contact" call that
 * writes a contact's JSON back to device contacts, and openFileDescriptor limited to the app's
 * files directory. Before each test, setUp installs the fake contacts provider and registers
 * ContactsEditProvider, so every resolver call in a test reaches a provider.
 */
package com.ixderia.securevoice.contacts.edit;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ContactsEditProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() {
        FakeContactsProvider.install();
        // Registering under AUTHORITY is what lets resolver calls that use the provider's URIs or
        // authority find it; without it insert, query, call and openFileDescriptor would have no
        // provider to reach.
        Robolectric.setupContentProvider(ContactsEditProvider.class, ContactsEditProvider.AUTHORITY);
    }

    @Test
    public void providerAnswersQueryAndUpdateContactCall() {
        // a second insert for the same address replaces the avatar, the user's own and a contact's
        for (Uri table : new Uri[]{ContactsEditProvider.USER_AVATAR_URI, ContactsEditProvider.CONTACT_AVATAR_URI}) {
            resolver.insert(table, AccountHelper.buildAvatarValues("ann@example.org", "content://a"));
            resolver.insert(table, AccountHelper.buildAvatarValues("ann@example.org", "content://b"));
            Cursor c = resolver.query(Uri.withAppendedPath(table, "ann@example.org"), new String[]{"uri"}, null, null, null);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("content://b", c.getString(0));
            c.close();
        }

        SecurePackContact contact = FakeContactsProvider.contact("Ann", "ann@example.org");
        contact.createDeviceContact(context, new Account("me@example.org", "com.ixderia.securevoice.authenticator"));
        // The contact id is looked up by the owning account's name and the contact's UPN; the same
        // pair is used again to read the result back.
        long id = SecurePackContact.getContactIdByUpn(context, "me@example.org", "ann@example.org");
        contact.givenName = "Annie";
        Bundle args = new Bundle();
        args.putString("contact", contact.toJson());
        // The call needs both the edited contact as JSON and the raw contact it belongs to; the
        // first source returned for the contact supplies that raw id.
        args.putLong("raw_contact_id", ContactPhotoLoader.getContactSources(context, id).get(0).rawContactId);
        resolver.call(Uri.parse("content://" + ContactsEditProvider.AUTHORITY), "update_contact", null, args);
        // Reading the contact back from device contacts, not from the local object, proves the
        // call itself stored the new given name.
        assertEquals("Annie", SecurePackContact.getFromDeviceContacts(context, id).givenName);
    }

    @Test
    public void openFileServesOnlyTheFilesDir() throws Exception {
        try {
            // The ".." segment points outside the files directory, so opening must throw
            // FileNotFoundException; reaching fail() means the escape was allowed.
            resolver.openFileDescriptor(Uri.parse("content://" + ContactsEditProvider.AUTHORITY + "/../shared_prefs/x.xml"), "r");
            fail();
        } catch (FileNotFoundException expected) {
        }
        // The file is created under the files directory first, so the second open checks that a
        // path inside the directory still opens.
        java.io.File attach = new java.io.File(context.getFilesDir(), "attach/a.jpg");
        attach.getParentFile().mkdirs();
        assertTrue(attach.createNewFile());
        assertNotNull(resolver.openFileDescriptor(Uri.parse("content://" + ContactsEditProvider.AUTHORITY + "/attach/a.jpg"), "r"));
    }
}
