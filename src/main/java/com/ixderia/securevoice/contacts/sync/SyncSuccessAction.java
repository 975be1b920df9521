/*
 * onNext handler of syncAccount. It runs only after an upload happened and UriForHashAction stored
 * the new hash, and then calls ContactsSyncDao.deleteContactsForAccount for the captured account,
 * ignoring the emitted value.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.Context;

import rx.functions.Action1;

final class SyncSuccessAction implements Action1 {

    private final Context context;
    private final String accountName;

    private SyncSuccessAction(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;
    }

    public static Action1 create(Context context, String accountName) {
        return new SyncSuccessAction(context, accountName);
    }


    @Override
    public void call(Object o) {
        ContactsSyncDao.deleteContactsForAccount(context, accountName);
    }
}
