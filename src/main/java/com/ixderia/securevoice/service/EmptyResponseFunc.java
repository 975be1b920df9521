/*
 * Shared onErrorReturn handler that discards any error and emits null, so a failed inner request
 * yields one null item instead of ending the stream.
 */
package com.ixderia.securevoice.service;

import rx.functions.Func1;

final class EmptyResponseFunc implements Func1 {
    private static final EmptyResponseFunc INSTANCE = new EmptyResponseFunc();

    private EmptyResponseFunc() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return null;
    }
}
