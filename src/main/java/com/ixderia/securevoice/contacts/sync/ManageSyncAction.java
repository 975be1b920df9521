/*
 * Func1 step of syncAccount that uploads the Manage of local changes to the sync service. It
 * captures the basic-auth header once per run.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.sync.rest.BasicAuthHeader;
import com.ixderia.securevoice.contacts.sync.rest.SyncServiceFactory;
import com.ixderia.securevoice.contacts.sync.rest.dto.Manage;

import rx.functions.Func1;

final class ManageSyncAction implements Func1 {

    private final BasicAuthHeader auth;

    private ManageSyncAction(BasicAuthHeader auth) {
        this.auth = auth;
    }

    public static Func1 create(BasicAuthHeader auth) {
        return new ManageSyncAction(auth);
    }

    @Override
    public Object call(Object o) {
        // A fresh service is created per call. Under flatMap, the returned Observable's reply, a
        // SyncResponse holding a Hash, feeds SyncHashExtractor.
        return SyncServiceFactory.createSyncService().setManage(auth, (Manage) o);
    }
}
