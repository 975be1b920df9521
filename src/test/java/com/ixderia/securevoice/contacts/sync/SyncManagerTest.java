/*
 * Runs SyncManager.syncAccount against the contact sync test server, with a fake contacts provider
 * and the IO scheduler made immediate so a whole sync finishes before the call returns. Local
 * changes reach the sync through ContactsSyncDao, which holds pending operations per user and UPN.
 * The tests mark a contact with 1 after adding it and with 3 after removing it. The first test
 * checks upload, download, deletion and the "sync all" flag across three syncs that share one
 * device and server state. The second checks how repeated marks for one address merge, and that a
 * sync with a wrong password changes nothing.
 */
package com.ixderia.securevoice.contacts.sync;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.securevoice.contacts.edit.ContactsEditProvider;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.sync.rest.BasicAuthHeader;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;
import com.ixderia.stub.contactsync.ContactsSyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.ixderia.securevoice.contacts.FakeContactsProvider.contact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    private static final String USER = "sync@example.org";
    private final Context context = RuntimeEnvironment.getApplication();
    private final Account account = new Account(USER, "com.ixderia.securevoice.authenticator");

    @Before
    public void setUp() throws Exception {
        FakeContactsProvider.install();
        Robolectric.setupContentProvider(ContactsEditProvider.class, ContactsEditProvider.AUTHORITY);
        // With the IO scheduler immediate, the sync's background work runs on the test thread, so
        // the assertions after syncAccount see its finished result; tearDown resets the hook so
        // other tests get the real scheduler.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The user and password registered here must match the BasicAuthHeader passed to every
        // sync in this class; the second test relies on a mismatch.
        CoreTestSupport.addUser(USER, "Secret123");
        ContactsSyncServer.start();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void syncSendsLocalChangesAndBringsServerChanges() {
        contact("Bob", "bob@example.org").createDeviceContact(context, account);
        // Marking Bob with 1 queues him for upload, since a contact only in device contacts with
        // no pending operation is not sent by a plain sync.
        ContactsSyncDao.checkAndSetOperation(context, USER, "bob@example.org", 1);
        JsonObject carol = new JsonObject();
        carol.addProperty("givenName", "Carol");
        carol.addProperty("email1Address", "carol@example.org");
        carol.addProperty("email1Type", "Upn");
        // Carol exists only on the server, so finding her in device contacts afterwards shows the
        // sync brought server changes down.
        ContactsSyncServer.put(USER, carol);

        SyncManager.syncAccount(context, account, new BasicAuthHeader(USER, "Secret123"), Bundle.EMPTY);

        assertEquals("Bob", ContactsSyncServer.contacts(USER).get("bob@example.org").get("givenName").getAsString());
        long carolId = SecurePackContact.getContactIdByUpn(context, USER, "carol@example.org");
        assertEquals("Carol", SecurePackContact.getFromDeviceContacts(context, carolId).givenName);
        // A successful sync empties the pending-create list, so Bob is not sent again next time.
        assertTrue(ContactsSyncDao.getHashesToCreate(context, USER).isEmpty());
        // A non-empty sync id is stored only after a successful sync; the second test shows it
        // stays "" when the sync fails.
        assertNotEquals("", ContactsSyncDao.getSyncId(context, USER));

        // a contact deleted here is deleted on the server at the next sync
        SecurePackContact.deleteDeviceContact(context, ContactPhotoLoader.getContactSources(context, carolId));
        // Deleting the device contact alone is not enough; marking the address with 3 is what
        // makes the next sync remove Carol on the server.
        ContactsSyncDao.checkAndSetOperation(context, USER, "carol@example.org", 3);
        SyncManager.syncAccount(context, account, new BasicAuthHeader(USER, "Secret123"), Bundle.EMPTY);
        assertEquals(Collections.singleton("bob@example.org"), ContactsSyncServer.contacts(USER).keySet());

        // "sync all contacts" also uploads contacts that have no pending operation
        contact("Dan", "dan@example.org").createDeviceContact(context, account);
        Bundle all = new Bundle();
        // BUNDLE_SYNC_EXISTED asks for every existing contact to be uploaded, so Dan, who was
        // never marked, still reaches the server.
        all.putBoolean("BUNDLE_SYNC_EXISTED", true);
        SyncManager.syncAccount(context, account, new BasicAuthHeader(USER, "Secret123"), all);
        assertTrue(ContactsSyncServer.contacts(USER).containsKey("dan@example.org"));
    }

    @Test
    public void pendingOperationsMergeAndWrongPasswordStoresNothing() {
        // The marks merge per address. 1 then 2 stays a create, 1 then 3 cancels out because the
        // server never had the contact, 2 then 3 becomes a delete, and 3 then 1 becomes an update.
        ContactsSyncDao.checkAndSetOperation(context, USER, "new@example.org", 1);
        ContactsSyncDao.checkAndSetOperation(context, USER, "new@example.org", 2);
        ContactsSyncDao.checkAndSetOperation(context, USER, "gone@example.org", 1);
        ContactsSyncDao.checkAndSetOperation(context, USER, "gone@example.org", 3);
        ContactsSyncDao.checkAndSetOperation(context, USER, "old@example.org", 2);
        ContactsSyncDao.checkAndSetOperation(context, USER, "old@example.org", 3);
        ContactsSyncDao.checkAndSetOperation(context, USER, "back@example.org", 3);
        ContactsSyncDao.checkAndSetOperation(context, USER, "back@example.org", 1);
        assertEquals(Collections.singletonList("new@example.org"), ContactsSyncDao.getHashesToCreate(context, USER));
        assertEquals(Collections.singletonList("back@example.org"), ContactsSyncDao.getHashesToUpdate(context, USER));
        assertEquals(Arrays.asList("old@example.org"), ContactsSyncDao.getHashesToDelete(context, USER));

        // The wrong password makes the sync fail: the pending create list is unchanged and no sync
        // id is written.
        SyncManager.syncAccount(context, account, new BasicAuthHeader(USER, "wrong"), Bundle.EMPTY);
        assertEquals(Collections.singletonList("new@example.org"), ContactsSyncDao.getHashesToCreate(context, USER));
        assertEquals("", ContactsSyncDao.getSyncId(context, USER));
    }
}
