/*
 * Queries the Android contacts provider for one aggregate contact. getPhotoUri reads the contact's
 * PHOTO_URI column. copyPhoto streams a content URI into a file. getContactSources lists the
 * contact's raw contacts that are not marked deleted, and matches each account type against the
 * installed account authenticators to find the owning package, app label and icon. Every method
 * takes the aggregate contact id, not a raw contact id.
 */
package com.ixderia.securevoice.devicecontacts;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixderia.securevoice.contacts.ContactSource;

import biz.brisarex.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a device contact's photo and the raw contacts (sources) it is made of.
 */
public class ContactPhotoLoader {

    /**
     * Null when the contact has no photo.
     */
    public static Uri getPhotoUri(Context context, long contactId) {
        Uri photoUri = null;
        Cursor c = context.getContentResolver().query(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                new String[]{ContactsContract.Contacts.PHOTO_URI}, null, null, null);
        if (c != null) {
            // moveToFirst fails when no contact has this id, and the column is null when there is
            // no photo; in both cases the result stays null.
            if (c.moveToFirst() && c.getString(0) != null) photoUri = Uri.parse(c.getString(0));
            c.close();
        }
        return photoUri;
    }

    public static void copyPhoto(Context context, Uri photoUri, File file) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(photoUri);
        // A null stream becomes an IOException, so callers handle every failure in one catch.
        if (in == null) throw new IOException("no photo at " + photoUri);
        FileUtils.copyStream(in, file);
    }

    /**
     * One source per raw contact: label is the raw contact's account name, packageName, appName and
     * icon come from the authenticator of its account type.
     */
    public static List<ContactSource> getContactSources(Context context, long contactId) {
        List<ContactSource> sources = new ArrayList<>();
        Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_TYPE,
                        ContactsContract.RawContacts.ACCOUNT_NAME},
                ContactsContract.RawContacts.CONTACT_ID + "=? AND " + ContactsContract.RawContacts.DELETED + "=0",
                new String[]{String.valueOf(contactId)}, null);
        // A null cursor yields an empty list rather than null.
        if (c == null) return sources;
        AuthenticatorDescription[] authenticators = AccountManager.get(context).getAuthenticatorTypes();
        PackageManager pm = context.getPackageManager();
        while (c.moveToNext()) {
            ContactSource source = new ContactSource();
            source.contactId = contactId;
            source.rawContactId = c.getLong(0);
            source.accountType = c.getString(1);
            source.label = c.getString(2);
            // Fallback when no authenticator matches: the account type with ".authenticator"
            // removed, so "a.b.authenticator" gives "a.b". String.valueOf turns a null type into
            // "null" instead of throwing.
            source.packageName = String.valueOf(source.accountType).replace(".authenticator", "");
            // The loop does not break, so if several authenticators share the type the last one
            // wins. appName and icon stay null when none matches.
            for (AuthenticatorDescription authenticator : authenticators) {
                if (authenticator.type.equals(source.accountType)) {
                    source.packageName = authenticator.packageName;
                    source.appName = String.valueOf(pm.getText(authenticator.packageName, authenticator.labelId, null));
                    source.icon = pm.getDrawable(authenticator.packageName, authenticator.iconId, null);
                }
            }
            // Only account types under the app suite's own package prefix are marked editable. A
            // null type becomes "null" and is not.
            source.editable = String.valueOf(source.accountType).startsWith("com.ixderia.");
            sources.add(source);
        }
        c.close();
        return sources;
    }
}
