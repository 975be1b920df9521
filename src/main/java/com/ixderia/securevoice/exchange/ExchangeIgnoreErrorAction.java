/*
 * Shared Rx error handler whose call discards the Throwable, so a failed status request ends
 * quietly instead of reaching Rx's unhandled-error path.
 */
package com.ixderia.securevoice.exchange;

import rx.functions.Action1;

final class ExchangeIgnoreErrorAction implements Action1<Throwable> {
    private static final ExchangeIgnoreErrorAction INSTANCE = new ExchangeIgnoreErrorAction();

    private ExchangeIgnoreErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable t) {
    }
}
