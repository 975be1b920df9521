/*
 * Shared stateless Action1 that prints each emitted Throwable's stack trace to standard error.
 * getInstance always returns the same object.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {

    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
