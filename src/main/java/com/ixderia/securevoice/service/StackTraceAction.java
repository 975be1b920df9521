/*
 * Stateless shared Rx error callback that prints the received Throwable's stack trace;
 * scheduleRefresh uses it as its error handler.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {
    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
