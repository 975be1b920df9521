/*
 * Callable that reads the account's stored sync id through ContactsSyncDao.getSyncId. syncAccount
 * uses it as the source of its pipeline.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.Context;

import java.util.concurrent.Callable;

final class LoadSyncTokenCallable implements Callable {

    private final Context context;
    private final String accountName;

    private LoadSyncTokenCallable(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;
    }

    public static Callable create(Context context, String accountName) {
        return new LoadSyncTokenCallable(context, accountName);
    }

    @Override
    public Object call() throws Exception {
        // Runs only when the stream is subscribed, which happens on the io scheduler in
        // syncAccount. An exception thrown here ends the stream with onError.
        return ContactsSyncDao.getSyncId(context, accountName);
    }
}
