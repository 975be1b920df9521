/*
 * Exposes four local SQLite tables (avatar, account, contact_for_sync, contact_avatar) through
 * content URIs, serves read-only files from the app's files directory, and relays contact update
 * and delete requests to other apps that publish a provider under the same naming scheme. The
 * static dispatch methods run in the sending app and call the target package's provider. In the
 * receiving app, call checks the caller's signature, decodes the bundle and applies the change
 * through SecurePackContact. Table access goes through one URI matcher: item URIs name the table
 * in their last segment, and request URIs select rows by upn.
 */
package com.ixderia.securevoice.contacts.edit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.ixderia.securevoice.contacts.ContactSource;
import com.ixderia.securevoice.database.ContactsDatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.linphone.mediastream.Log;

/**
 * Provides the avatar, account and sync tables and handles contact update/delete
 * calls dispatched between apps.
 */
public class ContactsEditProvider extends ContentProvider {
    /**
     * invoke rebuilds this form for other apps by appending the same suffix to a package name, so
     * a target app's authority must follow that naming.
     */
    public static final String AUTHORITY = "com.ixderia.securevoice" + "_editcontact";
    static public final Uri USER_AVATAR_URI   = Uri.parse("content://"+AUTHORITY+"/avatar");
    static public final Uri CONTACT_AVATAR_URI= Uri.parse("content://"+AUTHORITY+"/contact_avatar");
    static public final Uri USER_ACCOUNT_URI  = Uri.parse("content://"+AUTHORITY+"/account");
    static public final Uri CONTACT_FOR_SYNC_URI = Uri.parse("content://"+AUTHORITY+"/contact_for_sync");
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String METHOD_UPDATE = "update_contact";
    private static final String METHOD_DELETE = "delete_contact";
    private static final String KEY_CONTACT = "contact";
    private static final String KEY_RAW_CONTACT_ID = "raw_contact_id";

    /**
     * Item codes map a bare table path to the whole table; request codes take one extra path
     * segment that query uses as the upn key, e.g. avatar/alice selects avatar rows where upn is
     * alice.
     */
    private static final int USER_AVATAR_ITEM = 1;
    private static final int USER_AVATAR_REQUEST = 2;
    private static final int USER_SYNC        = 3;
    private static final int CONTACT_FOR_SYNC = 4;
    private static final int CONTACT_AVATAR_ITEM = 5;
    private static final int CONTACT_AVATAR_REQUEST = 6;

    static {
        URI_MATCHER.addURI(AUTHORITY, "avatar", USER_AVATAR_ITEM);
        URI_MATCHER.addURI(AUTHORITY, "avatar/*", USER_AVATAR_REQUEST);
        URI_MATCHER.addURI(AUTHORITY, "contact_avatar", CONTACT_AVATAR_ITEM);
        URI_MATCHER.addURI(AUTHORITY, "contact_avatar/*", CONTACT_AVATAR_REQUEST);
        URI_MATCHER.addURI(AUTHORITY, "account", USER_SYNC);
        URI_MATCHER.addURI(AUTHORITY, "contact_for_sync", CONTACT_FOR_SYNC);
    }

    /**
     * Set in onCreate; each operation opens the readable or writable database through it on
     * demand.
     */
    private SQLiteOpenHelper dbHelper;

    /**
     * Runs in the sending app: serialises the contact to JSON and sends it, with the raw contact
     * id from the source, to the provider of source.packageName. Failures are only printed, and
     * nothing reports whether the target applied the change.
     */
    public static void dispatchUpdate(Context ctx, SecurePackContact c, ContactSource source) {
        String json = c.toJson();
        Bundle args = new Bundle();
        args.putString(KEY_CONTACT,json);
        args.putLong(KEY_RAW_CONTACT_ID,source.rawContactId);
        Log.i("new contact data:\n" + json);
        invoke(ctx,source.packageName,METHOD_UPDATE,args);
    }

    /**
     * A delete carries only the raw contact id; no contact data is sent.
     */
    public static void dispatchDelete(Context ctx, ContactSource source) {
        Bundle args = new Bundle();
        args.putLong(KEY_RAW_CONTACT_ID,source.rawContactId);
        invoke(ctx,source.packageName,METHOD_DELETE,args);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new ContactsDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;

        // If opening the database throws IllegalStateException, or the URI matches no code, null
        // is returned instead of a cursor.
        try {
            SQLiteDatabase db;
            switch (URI_MATCHER.match(uri)) {
                case USER_AVATAR_ITEM:
                case USER_SYNC:
                case CONTACT_FOR_SYNC:
                case CONTACT_AVATAR_ITEM:
                    // For item URIs the last path segment is exactly the table name, so it is
                    // passed straight to SQLite together with the caller's own selection and
                    // arguments.
                    c = dbHelper.getReadableDatabase().query(uri.getLastPathSegment(),
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case USER_AVATAR_REQUEST:
                    db = dbHelper.getReadableDatabase();
                    c = db.query("avatar",
                            projection, "upn=?", new String[]{ uri.getLastPathSegment() }, null, null, sortOrder);
                    break;
                case CONTACT_AVATAR_REQUEST:
                    db = dbHelper.getReadableDatabase();
                    c = db.query("contact_avatar",
                            projection, "upn=?", new String[]{ uri.getLastPathSegment() }, null, null, sortOrder);
                    break;
            }
        } catch (IllegalStateException e) {
        }

        // Registering the URI lets the cursor reload when a later write calls notifyChange on it.
        if (c != null) c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A failed write, including a constraint clash that insertOrUpdate rethrows, makes this
        // method return null instead of the URI.
        try {
            switch (URI_MATCHER.match(uri)) {
                case USER_AVATAR_ITEM:
                    insertOrUpdate(dbHelper.getWritableDatabase(), uri, "avatar", values, "upn");
                    break;
                case USER_SYNC:
                    insertOrUpdate(dbHelper.getWritableDatabase(), uri, "account", values, "upn");
                    break;
                case CONTACT_FOR_SYNC:
                    insertOrUpdate(dbHelper.getWritableDatabase(), uri, "contact_for_sync", values, "upn");
                    break;
                case CONTACT_AVATAR_ITEM:
                    insertOrUpdate(dbHelper.getWritableDatabase(), uri, "contact_avatar", values, "upn");
                    break;
            }
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        } catch (IllegalStateException | SQLException e) {
        }
        return null;
    }

    /**
     * Tries a plain insert first; on a constraint clash it updates the existing row whose key
     * field equals the new value, through update with the same URI. Example: inserting upn alice
     * twice rewrites alice's row. The key must be present in values; if no row is updated the
     * original exception propagates.
     */
    private void insertOrUpdate(SQLiteDatabase db, Uri uri, String table, ContentValues values, String field) throws SQLException {
        try {
            db.insertOrThrow(table, null, values);
        } catch (SQLiteConstraintException e) {
            // row already exists: fall back to updating it by the key field
            if (update(uri, values, field + "=?", new String[]{values.getAsString(field)}) == 0)
                throw e;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            switch (URI_MATCHER.match(uri)) {
                case USER_AVATAR_ITEM:
                case USER_SYNC:
                case CONTACT_FOR_SYNC:
                case CONTACT_AVATAR_ITEM:
                    // The table is derived the same way as in query; a null selection deletes
                    // every row of that table, and 0 is returned for an unmatched URI or a
                    // failure.
                    String table = uri.getLastPathSegment();
                    count = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
            }
        } catch (IllegalStateException e) {
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            switch (URI_MATCHER.match(uri)) {
                case USER_AVATAR_ITEM:
                case USER_SYNC:
                case CONTACT_FOR_SYNC:
                case CONTACT_AVATAR_ITEM:
                    String table = uri.getLastPathSegment();
                    // The returned row count is what insertOrUpdate checks to decide whether to
                    // rethrow the insert's constraint error.
                    count = dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
            }
        } catch (IllegalStateException e) {
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File filesDir = getContext().getFilesDir();
        // The URI path is taken relative to the files directory, e.g. /avatars/a.png resolves to
        // files/avatars/a.png.
        File file = new File(filesDir, uri.getPath());
        boolean insideFilesDir;
        try {
            // Canonical paths resolve .. segments and symlinks; the trailing separator keeps a
            // sibling such as files2, and the files directory itself, from passing the prefix
            // test. An IOException is treated as outside.
            insideFilesDir = file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            insideFilesDir = false;
        }
        // only files inside the app's files directory may be opened
        if (!insideFilesDir) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode argument is not consulted, so the descriptor is always read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not used");
    }

    private static void invoke(Context ctx, String packageName, String method, Bundle args){
        // Mirrors AUTHORITY: the target package name plus the _editcontact suffix. Any exception,
        // such as no provider existing for that authority, is caught and printed, and the returned
        // bundle is ignored.
        Uri uri = Uri.parse("content://"+packageName+"_editcontact");
        Log.i(method+" call to " + uri);
        try{
            ctx.getContentResolver().call(uri, method, null, args);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public Bundle call(String method, String arg,Bundle args) {
        // Binder.getCallingUid identifies the calling process, and only callers whose signature
        // matches this app's proceed.
        if(getContext().getPackageManager().checkSignatures(Binder.getCallingUid(), android.os.Process.myUid())
                != PackageManager.SIGNATURE_MATCH){
            Log.w("caller not trusted, ignore");
            return null;
        }
        if(args == null){
            Log.w("args missed, ignore");
            return null;
        }
        // Exceptions from decoding or applying the change are printed and null is still returned,
        // so the caller cannot tell success from failure.
        try{
            switch(method){
                case METHOD_UPDATE:
                    updateImpl(args);
                    break;
                case METHOD_DELETE:
                    deleteImpl(args);
                    break;
                default:
                    Log.w("unsupported method: " + method);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void updateImpl(Bundle args) throws RemoteException, OperationApplicationException{
        // A null result from fromJson, for example when the contact key is absent, stops the
        // update before any contact is touched.
        SecurePackContact c = SecurePackContact.fromJson(args.getString(KEY_CONTACT));
        if(c == null) {
            Log.w("update info missed, ignore");
            return;
        }
        // getLong would give 0 for a missing key, so presence is checked explicitly rather than
        // relying on the value.
        if(!args.containsKey(KEY_RAW_CONTACT_ID)) {
            Log.w("undefined raw contact, ignore");
            return;
        }
        long rawContactId = args.getLong(KEY_RAW_CONTACT_ID);
        c.updateMyContact(getContext(), rawContactId);
        Log.i("contact #"+rawContactId+" updated");
    }
    /**
     * Same id check as updateImpl; the id refers to a raw contact in this app, as sent by the
     * dispatching app's ContactSource.
     */
    private void deleteImpl(Bundle args){
        if(!args.containsKey(KEY_RAW_CONTACT_ID)) {
            Log.w("undefined raw contact, ignore");
            return;
        }
        long rawContactId = args.getLong(KEY_RAW_CONTACT_ID);
        SecurePackContact.deleteMyContact(getContext(), rawContactId);
        Log.i("contact #"+rawContactId+" deleted");
    }
}
