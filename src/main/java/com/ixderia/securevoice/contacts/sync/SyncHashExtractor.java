/*
 * Singleton Func1 in syncAccount that takes the hash string from the upload reply's Hash.
 * UriForHashAction then stores that string as the new sync id.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.sync.rest.dto.Hash;
import com.ixderia.securevoice.contacts.sync.rest.dto.SyncResponse;

import rx.functions.Func1;

final class SyncHashExtractor implements Func1 {

    private static final SyncHashExtractor instance = new SyncHashExtractor();

    private SyncHashExtractor() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // A reply whose data is not a Hash throws ClassCastException, which ends the stream with
        // onError.
        return ((Hash) ((SyncResponse) o).data).hash;
    }
}
