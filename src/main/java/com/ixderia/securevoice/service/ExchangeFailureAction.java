/*
 * Rx doOnError callback bound to one contact UPN; it forwards the error to
 * UsersPhotoService.onContactPhotoError, which deletes that contact's local avatar only when the
 * error is an HTTP 404.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action1;

final class ExchangeFailureAction implements Action1 {
    private final UsersPhotoService service;
    private final String contactUpn;

    private ExchangeFailureAction(UsersPhotoService service, String contactUpn) {
        this.service = service;
        this.contactUpn = contactUpn;
    }

    public static Action1 create(UsersPhotoService service, String contactUpn) {
        return new ExchangeFailureAction(service, contactUpn);
    }

    @Override
    public void call(Object o) {
        service.onContactPhotoError(contactUpn, (Throwable) o);
    }
}
