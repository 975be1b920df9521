/*
 * Singleton Func1 that unwraps a SyncResponse carrying a Hash and returns its hash string.
 * deleteAllRemote uses it to turn the delete-all reply into the value that GetUriAction stores.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.sync.rest.dto.Hash;
import com.ixderia.securevoice.contacts.sync.rest.dto.SyncResponse;

import rx.functions.Func1;

final class GetHashAction implements Func1 {

    private static final GetHashAction instance = new GetHashAction();

    private GetHashAction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // A reply whose data is not a Hash throws ClassCastException inside the stream, which then
        // ends with onError.
        return ((Hash) ((SyncResponse) o).data).hash;
    }
}
