/*
 * Stateless singleton Action1 that casts each received error to Throwable and hands it to
 * ContactsSyncDao.log. Any other argument type throws ClassCastException.
 */
package com.ixderia.securevoice.contacts.sync;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ContactsSyncDao.log((Throwable) o);
    }
}
