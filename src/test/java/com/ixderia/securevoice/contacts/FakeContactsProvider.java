/*
 * Serves the contacts authority from an in-memory SQLite database. Queries are mapped to a table
 * or view by the URI's first path segment. Data queries read a view that joins each data row with
 * its raw contact and adds a display name. Contact queries read a view over raw contacts, because
 * each raw contact's contact_id is set to its own _id on insert. A path with an id selects that
 * row; a longer path returns null. Inserts keep only known columns.
 */
package com.ixderia.securevoice.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixderia.securevoice.contacts.edit.SecurePackContact;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Test stand-in for the Android contacts provider: raw contacts (each its own contact) and their data
 * rows, with the raw contact's columns joined into data queries.
 */
public class FakeContactsProvider extends ContentProvider {

    /**
     * The only columns kept when inserting a raw contact; any other key in the values is dropped.
     */
    private static final Set<String> RAW = new HashSet<>(Arrays.asList(
            "account_name", "account_type", "sync1", "starred", "deleted"));
    /**
     * Created in onCreate and used by every query, insert, update and delete.
     */
    private SQLiteDatabase db;

    /**
     * Registers the provider under the contacts authority, so calls through the content resolver
     * reach it. It must run before any code reads or writes contacts.
     */
    public static void install() {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** A SecurePack contact with a given name and its UPN as first e-mail. */
    public static SecurePackContact contact(String name, String upn) {
        SecurePackContact c = new SecurePackContact();
        c.givenName = name;
        c.email1Address = upn;
        c.email1Type = SecurePackContact.EmailType.Upn;
        return c;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so nothing outlives the provider.
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT");
        // Adds untyped columns data1 to data15 after the fixed columns.
        for (int i = 1; i <= 15; i++) data.append(", data").append(i);
        db.execSQL(data + ")");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT,"
                + " account_type TEXT, sync1 TEXT, starred INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
        // display_name is data1 of the raw contact's structured-name row, or NULL when it has
        // none.
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, contact_id, account_name, account_type, starred,"
                + " (SELECT d.data1 FROM data d WHERE d.raw_contact_id = raw_contacts._id AND d.mimetype = '"
                + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "') AS display_name"
                + " FROM data JOIN raw_contacts ON raw_contact_id = raw_contacts._id");
        // photo_uri is always NULL.
        db.execSQL("CREATE VIEW view_contacts AS SELECT contact_id AS _id, starred, NULL AS photo_uri FROM raw_contacts");
        return true;
    }

    /**
     * Any first segment other than data or raw_contacts maps to contacts.
     */
    private static String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        return first.equals("data") ? "data" : first.equals("raw_contacts") ? "raw_contacts" : "contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = table(uri);
        if (uri.getPathSegments().size() > 2) {
            return null; // no photos are kept
        }
        // With two segments, such as raw_contacts/7, the caller's selection is replaced by "_id =
        // 7".
        if (uri.getPathSegments().size() > 1) {
            selection = "_id = " + ContentUris.parseId(uri);
        }
        // Data reads use the joined view, contact reads use the contacts view, and raw contacts
        // are read from their table.
        return db.query(table.equals("data") ? "view_data" : table.equals("contacts") ? "view_contacts" : table,
                projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues();
        for (String key : values.keySet()) {
            // Data rows accept raw_contact_id, mimetype and dataN keys; raw contacts accept only
            // the RAW columns. Each value is stored as a string.
            if (table.equals("data") ? key.matches("raw_contact_id|mimetype|data\\d+") : RAW.contains(key)) {
                row.put(key, values.getAsString(key));
            }
        }
        long id = db.insert(table, null, row);
        // Each new raw contact becomes its own contact, so contact and raw contact ids match.
        if (table.equals("raw_contacts")) db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // a contact is its one raw contact here
        return db.update(table(uri).equals("contacts") ? "raw_contacts" : table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported for any URI.
        return null;
    }
}
