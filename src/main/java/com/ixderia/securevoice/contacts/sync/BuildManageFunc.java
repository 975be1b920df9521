/*
 * Adapts SyncManager.buildManage to a Func1 step in the syncAccount pipeline. The captured account
 * name and syncExisted mode decide which local changes the step collects.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.Context;

import rx.functions.Func1;

final class BuildManageFunc implements Func1 {

    private final Context context;
    private final String accountName;
    private final boolean syncExisted;

    private BuildManageFunc(Context context, String accountName, boolean syncExisted) {
        this.context = context;
        this.accountName = accountName;
        this.syncExisted = syncExisted;
    }

    public static Func1 create(Context context, String accountName, boolean syncExisted) {
        return new BuildManageFunc(context, accountName, syncExisted);
    }

    @Override
    public Object call(Object o) {
        // The incoming item is ignored, so the Manage is built from local state even when
        // applySyncData returned false.
        return SyncManager.buildManage(context, accountName, syncExisted);
    }
}
