/*
 * Single shared error handler for the polling interval; call drops the Throwable, so an error ends
 * the interval subscription without any report.
 */
package com.ixderia.securevoice.exchange;

import rx.functions.Action1;

final class ExchangeSingletonErrorAction implements Action1<Throwable> {
    private static final ExchangeSingletonErrorAction INSTANCE = new ExchangeSingletonErrorAction();

    private ExchangeSingletonErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
    }
}
