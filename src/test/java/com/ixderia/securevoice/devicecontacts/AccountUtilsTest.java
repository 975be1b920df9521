/*
 * Checks that LoginChooserActivity skips itself when another app of the suite offers credentials.
 * With nothing at the authority "com.ixderia.securepack.credentials" the chooser stays open. Once
 * CompanionProvider is registered there, a new chooser finishes at once and starts
 * LoginCredentialsActivity. CompanionProvider answers every query with one row holding an address
 * and a password, under whatever column names the caller asks for.
 */
package com.ixderia.securevoice.devicecontacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ixderia.securevoice.activity.LoginChooserActivity;
import com.ixderia.securevoice.activity.LoginCredentialsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    /** A companion app of the suite sharing its SecurePack account. */
    public static class CompanionProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's column names, and the row has two values, so the query
            // must ask for exactly two columns or MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"alice@example.org", "secret"});
            return cursor;
        }
        /**
         * Only query is used by the chooser; the other operations do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sharedAccountSkipsTheChooser() {
        LoginChooserActivity chooser = Robolectric.setupActivity(LoginChooserActivity.class);
        assertFalse(chooser.isFinishing());

        // The provider is registered under the credentials authority only after the first chooser
        // ran, so the same test sees both cases.
        Robolectric.buildContentProvider(CompanionProvider.class).create("com.ixderia.securepack.credentials");
        // A new chooser is needed because the first one was created before any provider existed
        // and already chose to stay open.
        chooser = Robolectric.setupActivity(LoginChooserActivity.class);
        assertTrue(chooser.isFinishing());
        assertEquals(LoginCredentialsActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
