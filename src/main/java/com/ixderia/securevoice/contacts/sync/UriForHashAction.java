/*
 * Final map step of syncAccount. It takes the hash string from the upload reply, stores it as the
 * account's sync id via ContactsSyncDao.setSyncId, and emits that call's result to
 * SyncSuccessAction, so the next run starts from the server's post-upload hash.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.Context;

import rx.functions.Func1;

final class UriForHashAction implements Func1 {
    private final Context context;
    private final String accountName;

    private UriForHashAction(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;
    }

    public static Func1 create(Context context, String accountName) {
        return new UriForHashAction(context, accountName);
    }

    @Override
    public Object call(Object o) {
        return ContactsSyncDao.setSyncId(context, accountName, (String) o);
    }
}
