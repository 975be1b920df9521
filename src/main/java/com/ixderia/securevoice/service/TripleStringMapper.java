/*
 * Rx map function holding a contact upn plus the account's upn and password. Each upstream item is
 * taken as a host string and mapped to the result of EwsPhotos.fetchPhoto, which is emitted
 * unchanged.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.ews.rest.EwsPhotos;

import rx.functions.Func1;

/**
 * Fetches one contact's photo from the host emitted upstream, with the account's credentials.
 */
final class TripleStringMapper implements Func1 {
    private final String contactUpn;
    private final String upn;
    private final String password;

    private TripleStringMapper(String contactUpn, String upn, String password) {
        this.contactUpn = contactUpn;
        this.upn = upn;
        this.password = password;
    }

    public static Func1 create(String contactUpn, String upn, String password) {
        return new TripleStringMapper(contactUpn, upn, password);
    }

    @Override
    public Object call(Object o) {
        // The cast fails with ClassCastException if the upstream item is not a String.
        return EwsPhotos.fetchPhoto(contactUpn, (String) o, upn, password);
    }
}
