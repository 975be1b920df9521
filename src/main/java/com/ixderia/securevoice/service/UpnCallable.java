/*
 * Callable that returns its stored string unchanged, so Observable.fromCallable can start a chain
 * from one fixed value.
 */
package com.ixderia.securevoice.service;

import java.util.concurrent.Callable;

final class UpnCallable implements Callable {
    private final String upn;

    private UpnCallable(String upn) {
        this.upn = upn;
    }

    public static Callable create(String upn) {
        return new UpnCallable(upn);
    }

    @Override
    public Object call() throws Exception {
        return upn;
    }
}
