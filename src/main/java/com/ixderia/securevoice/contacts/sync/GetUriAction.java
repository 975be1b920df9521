/*
 * Func1 used by deleteAllRemote that stores the hash string it receives as the captured account's
 * sync id through ContactsSyncDao.setSyncId. It emits that call's result, which deleteAllRemote
 * types as Uri.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.Context;

import rx.functions.Func1;

final class GetUriAction implements Func1 {
    private final Context context;
    private final String accountName;

    private GetUriAction(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;
    }

    public static Func1 create(Context context, String accountName) {
        return new GetUriAction(context, accountName);
    }

    @Override
    public Object call(Object o) {
        return ContactsSyncDao.setSyncId(context, accountName, (String) o);
    }
}
