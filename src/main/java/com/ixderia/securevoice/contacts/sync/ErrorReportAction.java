/*
 * Stateless singleton Action1 that casts each received error to Throwable and passes it to
 * ContactsSyncDao.reportError. Any other argument type throws ClassCastException.
 */
package com.ixderia.securevoice.contacts.sync;

import rx.functions.Action1;

final class ErrorReportAction implements Action1 {

    private static final ErrorReportAction instance = new ErrorReportAction();

    private ErrorReportAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ContactsSyncDao.reportError((Throwable) o);
    }
}
