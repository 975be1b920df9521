/*
 * Shared Rx error handler for the contact change subscription. Supplying it to subscribe keeps an
 * observable error from being raised as an unhandled error.
 */
package com.ixderia.securevoice.contactloader;

import rx.functions.Action1;

final class ErrorLogAction implements Action1<Throwable> {
    private final static ErrorLogAction sharedInstance = new ErrorLogAction();

    public static Action1<Throwable> getInstance() {
        return sharedInstance;
    }

    private ErrorLogAction() {
    }

    @Override
    public void call(Throwable throwable) {
        // errors of the change observer are ignored
    }
}
