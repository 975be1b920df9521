/*
 * Rx flatMap function bound to the account UPN and password: it passes the emitted string as the
 * first argument to EwsPhotos.fetchPhoto and returns that call's result for flatMap to subscribe
 * to.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.ews.rest.EwsPhotos;

import rx.functions.Func1;

final class ContactFetchFunc implements Func1 {
    private final String upn;
    private final String password;

    private ContactFetchFunc(String upn, String password) {
        this.upn = upn;
        this.password = password;
    }

    public static Func1 create(String upn, String password) {
        return new ContactFetchFunc(upn, password);
    }

    @Override
    public Object call(Object o) {
        return EwsPhotos.fetchPhoto((String) o, upn, password);
    }
}
