/*
 * Drives ManageContactActivity through adding, editing and deleting one contact owned by the
 * account "me". After each step it checks device contacts through SecurePackContact and the
 * pending sync operations through ContactsSyncDao. Both the RxJava IO scheduler and the RxAndroid
 * main-thread scheduler are made immediate, so a save finishes within the click and looper idling
 * that follow it. The core service and account are started fresh for each test, and tearDown
 * clears every global hook and property.
 */
package com.ixderia.securevoice.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.ManageContactActivity;
import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.securevoice.contacts.edit.ContactsEditProvider;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.contacts.sync.ContactsSyncDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactEditFragmentTest {

    /**
     * ME is the owning account's name and BOB the UPN entered on the form, used as the lookup pair
     * throughout.
     */
    private static final String ME = "me@example.org", BOB = "bob@example.org";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Android reports a spinner's selection at layout, not inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        FakeContactsProvider.install();
        Robolectric.setupContentProvider(ContactsEditProvider.class, ContactsEditProvider.AUTHORITY);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Work that RxAndroid would post to the main thread runs inline, so results reach the
        // activity without waiting for the looper.
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        CoreTestSupport.startService();
        CoreTestSupport.addAccount("me");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        CoreTestSupport.stop();
        // Both plugin registries are global, so they must be reset or the immediate schedulers
        // would leak into later tests.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
    }

    /**
     * Idling the main looper first lets the form finish layout and load the edited contact before
     * the fields are overwritten. Idling again after the click runs what the save posted, such as
     * finishing the activity.
     */
    private static Activity save(Activity activity, String firstName, String upn) {
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.edittext_contact_first_name)).setText(firstName);
        ((EditText) activity.findViewById(R.id.edittext_contact_upn)).setText(upn);
        activity.findViewById(R.id.fab_save_contact).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void addEditAndDeleteContact() {
        Activity add = Robolectric.buildActivity(ManageContactActivity.class).setup().get();
        assertEquals(-1, SecurePackContact.getContactIdByUpn(context, ME, BOB));
        // An empty first name makes the save refuse: no contact is written and the activity stays
        // open for a second try.
        save(add, "", BOB);
        assertEquals(-1, SecurePackContact.getContactIdByUpn(context, ME, BOB));
        assertTrue(!add.isFinishing());

        save(add, "Bob", BOB);
        assertTrue(add.isFinishing());
        long id = SecurePackContact.getContactIdByUpn(context, ME, BOB);
        assertEquals("Bob", SecurePackContact.getFromDeviceContacts(context, id).givenName);
        // A newly saved contact is queued under its UPN as a create for the next sync.
        assertEquals(Collections.singletonList(BOB), ContactsSyncDao.getHashesToCreate(context, ME));

        // The edit intent carries the contact's id as a string, which is how the form finds the
        // device contact to load.
        Contact contact = new Contact(String.valueOf(id), "Bob");
        Activity edit = Robolectric.buildActivity(ManageContactActivity.class,
                ManageContactActivity.createEditIntent(context, contact)).setup().get();
        save(edit, "Robert", BOB);
        assertEquals("Robert", SecurePackContact.getFromDeviceContacts(context, id).givenName);

        Activity delete = Robolectric.buildActivity(ManageContactActivity.class,
                ManageContactActivity.createEditIntent(context, contact)).setup().get();
        // Pending main-thread work is run before the menu item is clicked, so the screen has
        // loaded the contact first.
        ShadowLooper.idleMainLooper();
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button's work completes only after the looper is idled, so lookups before
        // this line would still find the contact.
        ShadowLooper.idleMainLooper();
        assertEquals(-1, SecurePackContact.getContactIdByUpn(context, ME, BOB));
        // created and deleted before any sync: nothing is left to send
        assertTrue(ContactsSyncDao.getHashesToCreate(context, ME).isEmpty());
        // The pending create is cancelled instead of being turned into a delete, so neither list
        // keeps the address.
        assertTrue(ContactsSyncDao.getHashesToDelete(context, ME).isEmpty());
    }
}
