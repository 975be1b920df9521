/*
 * Func1 step of syncAccount that turns the Hash built from the stored token into the server's
 * change set. It captures the basic-auth header once per run.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.sync.rest.BasicAuthHeader;
import com.ixderia.securevoice.contacts.sync.rest.SyncServiceFactory;
import com.ixderia.securevoice.contacts.sync.rest.dto.Hash;

import rx.functions.Func1;

final class GetSyncFunc implements Func1 {

    private final BasicAuthHeader auth;

    private GetSyncFunc(BasicAuthHeader auth) {
        this.auth = auth;
    }

    public static Func1 create(BasicAuthHeader auth) {
        return new GetSyncFunc(auth);
    }

    @Override
    public Object call(Object o) {
        // A new sync service is created on each call. Because this step is used with flatMap, the
        // returned value is the Observable that flatMap subscribes to.
        return SyncServiceFactory.createSyncService().getSync(auth, (Hash) o);
    }
}
