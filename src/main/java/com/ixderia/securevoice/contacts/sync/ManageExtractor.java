/*
 * Singleton Func1 that takes the change set out of the server's sync response, so that
 * ApplySyncDataFunc receives a SyncData.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.sync.rest.dto.SyncData;
import com.ixderia.securevoice.contacts.sync.rest.dto.SyncResponse;

import rx.functions.Func1;

final class ManageExtractor implements Func1 {

    private static final ManageExtractor instance = new ManageExtractor();

    private ManageExtractor() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // The cast is checked here, so a response carrying another data type fails the stream with
        // ClassCastException.
        return (SyncData) ((SyncResponse) o).data;
    }
}
