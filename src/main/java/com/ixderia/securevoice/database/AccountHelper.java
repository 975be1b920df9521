/*
 * Wraps Android AccountManager calls for accounts of the app's authenticator type, and builds
 * ContentValues and WHERE clauses for the account, avatar and contact_for_sync tables.
 * getCurrentAccount takes the user address from AccountManager2 and searches the list from
 * getAllAccounts through findAccountByName, so every lookup sees the same account type. The WHERE
 * builders pass each value through escapeSql before quoting it, and the value builders use the
 * column names the table classes declare.
 */
package com.ixderia.securevoice.database;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.devicecontacts.AccountInfo;

import java.util.Arrays;
import java.util.Collection;

public class AccountHelper {

    /**
     * Returns null when no account of this type has a name equal to the text of the user address.
     */
    public static Account getCurrentAccount(final Context context) {
        final AccountManager2 manager = AccountManager2.getInstance();
        final String          name    = manager.getUserAddress().toString();

        return AccountHelper.findAccountByName(context, name);
    }

    /**
     * Arrays.asList wraps the returned array, so the list is fixed-size and adding or removing
     * throws; with no accounts the list is empty.
     */
    public static Collection<Account> getAllAccounts(final Context context) {
        return Arrays.asList(AccountManager
                .get(context)
                .getAccountsByType("com.ixderia.securevoice.authenticator"));
    }

    public static ContentValues buildOperationValues(final String accUpn,
                                                     final String upn,
                                                     final int operation) {
        ContentValues values = new ContentValues();
        values.put("acc_upn", accUpn);
        values.put("upn", upn);
        values.put("operation", operation);
        return values;
    }

    /**
     * Only the first account whose name equals accountInfo.toString() is removed. The removal runs
     * asynchronously with no callback, so the account can still be listed right after this
     * returns.
     */
    public static void removeAccount(Context context, AccountInfo accountInfo) {
        final AccountManager am      = AccountManager.get(context);
        final Account[]      accounts = am.getAccountsByType("com.ixderia.securevoice.authenticator");

        for (Account account : accounts) {
            if (account.name.equals(accountInfo.toString())) {
                am.removeAccount(account, null, null);
                break;
            }
        }
    }

    /**
     * upn must not be null, because toString is called on it; date records the current time in
     * epoch milliseconds.
     */
    public static ContentValues buildAvatarValues(final String upn, final String uri) {
        final ContentValues cv = new ContentValues();
        cv.put("upn", upn.toString());
        cv.put("uri", uri);
        cv.put("date", System.currentTimeMillis());

        return cv;
    }

    public static ContentValues buildContactAvatarValues(final String upn, final String uri) {
        final ContentValues cv = new ContentValues();
        cv.put("upn", upn.toString());
        cv.put("uri", uri);
        cv.put("date", System.currentTimeMillis());

        return cv;
    }

    /**
     * A null or empty syncId leaves sync_id out. For example, buildSyncIdValues("a", "") holds
     * only upn, so an insert gets the account table's default empty text and an update keeps the
     * stored sync_id.
     */
    public static ContentValues buildSyncIdValues(final String upn, final String syncId) {
        final ContentValues cv = new ContentValues();
        cv.put("upn", upn.toString());

        if (!TextUtils.isEmpty(syncId)) {
            cv.put("sync_id", syncId);
        }

        return cv;
    }

    public static String avatarWhereClause(final String upn, final String uri) {
        return "upn = '" + escapeSql(upn) + "' AND uri = '" + escapeSql(uri) + "'";
    }

    public static String contactAvatarWhereClause(final String upn, final String uri) {
        return "upn = '" + escapeSql(upn) + "' AND uri = '" + escapeSql(uri) + "'";
    }

    /**
     * The account is added with no password and no extras, then given an auth token of type "Full
     * access" whose value is its name, and contacts sync is switched on; the last two calls act on
     * the account just added.
     */
    public static void addAccount(final Context context,
                                  final String name) {
        final Account        account = new Account(name, "com.ixderia.securevoice.authenticator");
        final AccountManager manager = AccountManager.get(context);
        manager.addAccountExplicitly(account, null, null);
        manager.setAuthToken(account, "Full access", name);
        ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
    }

    /**
     * Scans linearly with an exact, case-sensitive name match; the first match wins, and null
     * means no match.
     */
    public static Account findAccountByName(final Context context, final String name) {

        for (final Account account : AccountHelper.getAllAccounts(context)) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(final String value) {
        // Example: it's becomes it''s; a null value stays null.
        return value == null ? null : value.replace("'", "''");
    }

}
