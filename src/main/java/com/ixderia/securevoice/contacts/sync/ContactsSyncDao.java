/*
 * Reads and writes the contact sync bookkeeping through ContactsEditProvider, and reads contacts
 * of the app's account type from the system contacts provider. Pending operations are keyed by
 * account and contact address, and checkAndSetOperation folds each edit into at most one pending
 * row. The getHashes helpers list addresses by operation, and getDeviceContacts and getAllContacts
 * turn addresses or raw contacts into SecurePackContact objects. deleteContactsForAccount drops an
 * account's rows, and the sync id per account is read with getSyncId and written with setSyncId.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixderia.securevoice.contacts.edit.ContactsEditProvider;
import com.ixderia.securevoice.contacts.edit.SecurePackContact;
import com.ixderia.securevoice.database.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import biz.brisarex.utils.CursorObservable;

/**
 * Sync bookkeeping in ContactsEditProvider's tables: the operation pending for each contact address
 * (1 create, 2 update, 3 delete) in contact_for_sync, and each account's sync id in account.
 */
public class ContactsSyncDao {

    /**
     * Selects one account's row for one address; args go in the order account, then address.
     */
    private static final String SELECT_CONTACT = "acc_upn=? AND upn=?";

    /**
     * Merges a new operation into the pending one: a contact created and deleted before any sync
     * leaves nothing to send, a created one stays a create, a deleted one created again is an update.
     */
    public static void checkAndSetOperation(Context context, String accUpn, String upn, int operation) {
        ContentResolver resolver = context.getContentResolver();
        String[] args = {accUpn, upn};
        Cursor c = resolver.query(ContactsEditProvider.CONTACT_FOR_SYNC_URI, new String[]{"operation"},
                SELECT_CONTACT, args, null);
        // 0 stands for no pending row, since stored operations are 1 to 3; a null cursor or an
        // empty result counts the same.
        int pending = 0;
        if (c != null) {
            if (c.moveToFirst()) pending = c.getInt(0);
            c.close();
        }
        // With nothing pending, the new operation is stored as it is.
        if (pending == 0) {
            resolver.insert(ContactsEditProvider.CONTACT_FOR_SYNC_URI,
                    AccountHelper.buildOperationValues(accUpn, upn, operation));
            return;
        }
        // Trace: pending 1 then delete gives 0 and the row is removed; pending 2 then delete gives
        // 3; pending 3 then create gives 2; pending 1 then update stays 1.
        int merged = operation == 3 ? (pending == 1 ? 0 : 3) : (pending == 1 ? 1 : 2);
        if (merged == 0) {
            resolver.delete(ContactsEditProvider.CONTACT_FOR_SYNC_URI, SELECT_CONTACT, args);
        } else if (merged != pending) {
            resolver.update(ContactsEditProvider.CONTACT_FOR_SYNC_URI,
                    AccountHelper.buildOperationValues(accUpn, upn, merged), SELECT_CONTACT, args);
        }
    }

    public static List<String> getHashesToCreate(Context context, String accountName) {
        return getHashes(context, accountName, 1);
    }

    public static List<String> getHashesToUpdate(Context context, String accountName) {
        return getHashes(context, accountName, 2);
    }

    public static List<String> getHashesToDelete(Context context, String accountName) {
        return getHashes(context, accountName, 3);
    }

    /**
     * Collects the upn column of every row matching the account and operation; with no match the
     * list is empty.
     */
    private static List<String> getHashes(Context context, String accountName, int operation) {
        List<String> hashes = new ArrayList<>();
        Cursor c = context.getContentResolver().query(ContactsEditProvider.CONTACT_FOR_SYNC_URI,
                new String[]{"upn"}, "acc_upn=? AND operation=?",
                new String[]{accountName, String.valueOf(operation)}, null);
        CursorObservable.fromCursor(c).subscribe(CursorCollector.create(hashes), ErrorLogAction.getInstance());
        return hashes;
    }

    /**
     * Reads the first projected column, so the query must put upn first.
     */
    static void collectItemsFromCursor(List items, Cursor cursor) {
        items.add(cursor.getString(0));
    }

    /**
     * Contacts of the account whose SecurePack ID is one of the given addresses; addresses no
     * longer on the device are left out.
     */
    public static List<SecurePackContact> getDeviceContacts(Context context, String accountName, List<String> hashes) {
        List<SecurePackContact> contacts = new ArrayList<>();
        for (String upn : hashes) {
            long contactId = SecurePackContact.getContactIdByUpn(context, accountName, upn);
            // -1 marks an address with no matching device contact, and that address is skipped.
            if (contactId != -1) {
                contacts.add(SecurePackContact.getFromDeviceContacts(context, contactId));
            }
        }
        return contacts;
    }

    /**
     * Every contact held by the given account, or by any of the app's accounts when accountName is
     * null.
     */
    public static List<SecurePackContact> getAllContacts(Context context, String accountName) {
        List<SecurePackContact> contacts = new ArrayList<>();
        // Only raw contacts of the app's account type that are not marked deleted; the account
        // name filter is appended when one is given.
        String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + "=? AND "
                + ContactsContract.RawContacts.DELETED + "=0";
        String[] args = {"com.ixderia.securevoice.authenticator"};
        if (accountName != null) {
            selection += " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + "=?";
            // The args are rebuilt so their order matches the placeholders: account type, then
            // account name.
            args = new String[]{args[0], accountName};
        }
        Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.CONTACT_ID}, selection, args, null);
        CursorObservable.fromCursor(c).subscribe(ContactsCursorAction.create(context, contacts),
                ErrorReportAction.getInstance());
        return contacts;
    }

    static void collectContactsFromAccount(Context context, List<SecurePackContact> contacts, Cursor cursor) {
        long contactId = cursor.getLong(0);
        SecurePackContact contact = SecurePackContact.getFromDeviceContacts(context, contactId);
        // The contact id from the raw contact row is written onto the loaded contact.
        contact._id = contactId;
        contacts.add(contact);
    }

    public static String getSyncId(Context context, String accountName) {
        // An empty string is returned when the account has no row or the cursor is null.
        String syncId = "";
        Cursor c = context.getContentResolver().query(ContactsEditProvider.USER_ACCOUNT_URI,
                new String[]{"sync_id"}, "upn=?", new String[]{accountName}, null);
        if (c != null) {
            if (c.moveToFirst()) syncId = c.getString(0);
            c.close();
        }
        return syncId;
    }

    public static Uri setSyncId(Context context, String accountName, String syncId) {
        // Returns the Uri the provider gives back for the insert.
        return context.getContentResolver().insert(ContactsEditProvider.USER_ACCOUNT_URI,
                AccountHelper.buildSyncIdValues(accountName, syncId));
    }

    /**
     * Drops the account's pending operations once the server has taken them.
     */
    static void deleteContactsForAccount(Context context, String accountName) {
        context.getContentResolver().delete(ContactsEditProvider.CONTACT_FOR_SYNC_URI, "acc_upn=?",
                new String[]{accountName});
    }

    static void log(Throwable e) {
        SyncManager.log(String.valueOf(e));
    }

    static void reportError(Throwable e) {
        e.printStackTrace();
    }
}
