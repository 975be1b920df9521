/*
 * Looks up the device's accounts of type com.google through the Android AccountManager and returns
 * the name of the first one found.
 */
package com.ixderia.securevoice.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java8.util.stream.RefStreams;

public class GoogleAccounts {

    public static String getGoogleAccountName(Context context) {

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType("com.google");

        return (String) RefStreams.of(accounts)
                .findFirst()
                .map(AccountNameFunction.getInstance())
                .get();
    }
}
