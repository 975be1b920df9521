package com.ixderia.securevoice.service;

import rx.functions.Func2;

/**
 * Callback for combineLatest, pairing the discovered host with one contact email. It returns one
 * photo request Observable.
 */
final class ExchangeObservableFunc implements Func2 {
    private final UsersPhotoService service;
    private final String upn;
    private final String password;

    private ExchangeObservableFunc(UsersPhotoService service, String upn, String password) {
        this.service = service;
        this.upn = upn;
        this.password = password;
    }

    public static Func2 create(UsersPhotoService service, String upn, String password) {
        return new ExchangeObservableFunc(service, upn, password);
    }

    @Override
    public Object call(Object host, Object contactUpn) {
        return service.exchangeRequest(upn, password, (String) host, (String) contactUpn);
    }
}
