/*
 * Binds BackupService in process and runs a backup and restore through its local interface. The
 * test backs up one contact to a temporary folder, deletes it, checks both failure codes, then
 * restores it. The results show 0 for success, 1 when there are no contacts to back up, and 2 when
 * the folder holds no backup. Before each test, setUp starts the core service and adds the account
 * "me", whose account is where the contact is created.
 */
package com.ixderia.securevoice.service;

import android.content.Context;
import android.content.Intent;

import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.devicecontacts.ContactPhotoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackupServiceTest {

    /**
     * JUnit creates and deletes the temporary folder around each test, so backups never outlive
     * it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FakeContactsProvider.install();
        CoreTestSupport.startService();
        CoreTestSupport.addAccount("me");
    }

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    @Test
    public void boundServiceBacksUpAndRestoresContacts() throws Exception {
        FakeContactsProvider.contact("Bob", "bob@example.org").createDeviceContact(context, AccountHelper.getCurrentAccount(context));
        // onBind returns an IBinder. queryLocalInterface with the binder's descriptor returns the
        // in-process object, which is cast to the interface so its methods can be called directly.
        com.ixderia.binder.BackupService backup = (com.ixderia.binder.BackupService) Robolectric
                .buildService(BackupService.class).create().get().onBind(new Intent())
                .queryLocalInterface("com.ixderia.binder.BackupBinder");
        String folder = tmp.getRoot().getPath();

        assertEquals(0, backup.measureBackup(folder));
        // A backup writes its data to a "contacts" file in the folder; a non-empty file shows the
        // contact was written.
        assertTrue(new File(folder, "contacts").length() > 0);
        long id = SecurePackContact.getContactIdByUpn(context, "me@example.org", "bob@example.org");
        SecurePackContact.deleteDeviceContact(context, ContactPhotoLoader.getContactSources(context, id));
        assertEquals(-1, SecurePackContact.getContactIdByUpn(context, "me@example.org", "bob@example.org"));

        // nothing left to back up; a folder without a backup fails to restore
        assertEquals(1, backup.measureBackup(tmp.newFolder("empty").getPath()));
        // A new folder has no backup file, so the restore fails with code 2.
        assertEquals(2, backup.measureRestore(tmp.newFolder("none").getPath()));

        assertEquals(0, backup.measureRestore(folder));
        // The id is looked up again because the restored contact is a new device contact.
        id = SecurePackContact.getContactIdByUpn(context, "me@example.org", "bob@example.org");
        assertNotEquals(-1, id);
        assertEquals("Bob", SecurePackContact.getFromDeviceContacts(context, id).givenName);
    }
}
