/*
 * Mapper that ignores its input and returns ServiceLocator.autodiscoverHost for the stored UPN, so
 * the upstream item only triggers the lookup.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.discovery.ServiceLocator;

import rx.functions.Func1;

final class UpnTransformFunc implements Func1 {
    private final String upn;

    private UpnTransformFunc(String upn) {
        this.upn = upn;
    }

    public static Func1 create(String upn) {
        return new UpnTransformFunc(upn);
    }

    @Override
    public Object call(Object o) {
        return ServiceLocator.autodiscoverHost(upn);
    }
}
