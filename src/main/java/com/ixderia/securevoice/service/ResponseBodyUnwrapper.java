package com.ixderia.securevoice.service;

import rx.functions.Func1;

/**
 * Drops the null items that failed photo requests were turned into.
 */
final class ResponseBodyUnwrapper implements Func1<Object, Boolean> {
    private static final ResponseBodyUnwrapper INSTANCE = new ResponseBodyUnwrapper();

    private ResponseBodyUnwrapper() {
    }

    public static Func1<Object, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Object o) {
        return o != null;
    }
}
