/*
 * Tests UsersPhotoService, which is started by intent: each request helper only starts the
 * service, and handleNextCommand runs the next started intent synchronously. The first test
 * uploads, fetches and deletes the user's own photo against the SecureApi test server. The second
 * fetches photos for the user's contacts and checks that contact search draws the downloaded one.
 * The IO scheduler is immediate so each command's requests finish inside onHandleIntent, and
 * tearDown resets it and destroys the core started by the second test.
 */
package com.ixderia.securevoice.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.SearchContactActivity;
import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.securevoice.devicecontacts.AvatarLookup;
import com.ixderia.securevoice.photo.AvatarStorage;
import com.ixderia.stub.secureapi.SecureApiServer;
import com.ixderia.stub.securepack.SecurepackServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UsersPhotoServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh server user is created for each test; its UPN and password "pw" are passed to every
     * request.
     */
    private SecurepackServer.User me;

    @Before
    public void setUp() throws Exception {
        SecureApiServer.start();
        me = CoreTestSupport.addUser("photo@example.org", "pw");
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        CoreManager.destroy();
    }

    @Test
    public void uploadsFetchesAndDeletesOwnPhoto() throws Exception {
        File photo = new File(app.getCacheDir(), "me.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is written as a 40x30 JPEG so the fetched avatar can be checked against
            // those sizes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        UsersPhotoService.requestUpdate(app, me.upn, photo.getPath(), "pw");
        handleNextCommand();
        // The server must hold exactly the bytes of the local file, so the upload sends it
        // unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), SecureApiServer.photos.get(me.upn));

        UsersPhotoService.requestUser(app, me.upn, "pw");
        handleNextCommand();
        Bitmap avatar = BitmapFactory.decodeFile(AvatarStorage.getAvatarFile(app, me.upn).getPath());
        // The avatar saved locally decodes at the uploaded 40x30 size.
        assertEquals(40, avatar.getWidth());
        assertEquals(30, avatar.getHeight());

        UsersPhotoService.requestDelete(app, me.upn, "pw");
        handleNextCommand();
        // Deleting clears the photo both on the server and in local avatar storage.
        assertFalse(SecureApiServer.photos.containsKey(me.upn));
        assertFalse(AvatarStorage.getAvatarFile(app, me.upn).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
    public void fetchesPhotosOfContactsForTheList() throws Exception {
        FakeContactsProvider.install();
        Account account = new Account(me.upn, "com.ixderia.securevoice.authenticator");
        for (String upn : new String[]{"bob@example.org", "carol@example.org"}) {
            // Each contact's name is its UPN, so the search for "bob" matches on the name.
            FakeContactsProvider.contact(upn, upn).createDeviceContact(app, account);
        }
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Only bob has a photo on the server; carol is the contact without one.
        SecureApiServer.photos.put("bob@example.org", jpeg.toByteArray());

        UsersPhotoService.requestContacts(app, me.upn, "pw");
        handleNextCommand();
        Bitmap avatar = BitmapFactory.decodeFile(new AvatarLookup("bob@example.org").getPhotoUri(app).getPath());
        assertEquals(20, avatar.getWidth());
        // A contact with no photo on the server gets no local avatar, so the lookup returns null.
        assertNull(new AvatarLookup("carol@example.org").getPhotoUri(app));

        // bob's row in the contact search draws the downloaded photo
        CoreManager.createAndStart(app);
        SearchContactActivity search = Robolectric.setupActivity(SearchContactActivity.class);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("bob", false);
        ListView list = (ListView) search.findViewById(R.id.listview_contacts);
        // The search list is filled asynchronously, so the test waits for both rows.
        CoreTestSupport.waitFor(() -> list.getCount() == 2);
        ImageView round = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imageview_round_icon);
        // An intrinsic width of 20 shows the row draws the 20x10 downloaded bitmap.
        assertEquals(20, round.getDrawable().getIntrinsicWidth());
    }

    private void handleNextCommand() {
        // getNextStartedService removes the intent it returns, so each request must be followed by
        // exactly one handleNextCommand, in order.
        Intent intent = shadowOf(app).getNextStartedService();
        // onHandleIntent is called directly on the test thread instead of on the IntentService's
        // worker thread, so the command has finished when this returns.
        Robolectric.buildIntentService(UsersPhotoService.class, intent).create().get().onHandleIntent(intent);
    }
}
