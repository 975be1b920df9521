/*
 * Stateless singleton Func1 that wraps the stored sync token string in a Hash, the form
 * GetSyncFunc expects. A null token is passed to the Hash constructor unchanged.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.sync.rest.dto.Hash;

import rx.functions.Func1;

final class HashWrapper implements Func1 {

    private static final HashWrapper instance = new HashWrapper();

    private HashWrapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return new Hash((String) o);
    }

}
