/*
 * Adapts SyncManager.applySyncData to an RxJava Func1 so that the sync pipeline can apply a server
 * SyncData payload to device contacts. The context and account are captured once at creation and
 * reused for every item.
 */
package com.ixderia.securevoice.contacts.sync;

import android.accounts.Account;
import android.content.Context;

import com.ixderia.securevoice.contacts.sync.rest.dto.SyncData;

import rx.functions.Func1;

final class ApplySyncDataFunc implements Func1 {

    private final Context context;
    private final Account account;

    private ApplySyncDataFunc(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    public static Func1 create(Context context, Account account) {
        return new ApplySyncDataFunc(context, account);
    }

    @Override
    public Object call(Object o) {
        // Casts the item to SyncData and emits applySyncData's Boolean, which is false for a null
        // payload.
        return SyncManager.applySyncData(context, account, (SyncData) o);
    }
}
