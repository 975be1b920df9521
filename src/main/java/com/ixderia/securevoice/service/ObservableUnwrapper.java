package com.ixderia.securevoice.service;

import rx.functions.Func1;

/**
 * Returns each inner photo request as is, for flatMap to merge them.
 */
final class ObservableUnwrapper implements Func1 {
    private static final ObservableUnwrapper INSTANCE = new ObservableUnwrapper();

    private ObservableUnwrapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return o;
    }
}
