/*
 * Sync adapter whose only work is to forward each sync request for an account to
 * SyncManager.syncAccountByName, along with the request extras.
 */
package com.ixderia.securevoice.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.ixderia.securevoice.contacts.sync.SyncManager;

class ContactSyncAdapter extends AbstractThreadedSyncAdapter {


    public ContactSyncAdapter(Context context) {
        // Passing true turns on the framework's auto-initialize behaviour for this adapter.
        super(context, true);

    }

    @Override public void onPerformSync(Account account, Bundle extras, String authority,
                                        ContentProviderClient provider, SyncResult syncResult) {

        // The authority and provider client are ignored; SyncManager gets the context, account and
        // extras only.
        SyncManager.syncAccountByName(getContext(), account, extras);
    }
}
