/*
 * Shared stateless Rx error action that prints the received Throwable's stack trace; any other
 * argument type fails the cast.
 */
package com.ixderia.securevoice.widget;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {

    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
