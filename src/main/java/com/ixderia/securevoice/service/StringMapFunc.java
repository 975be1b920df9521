/*
 * Shared mapper that passes the emitted string (a mail domain in the contacts flow) to
 * ServiceLocator.autodiscoverHost and emits the host it returns.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.discovery.ServiceLocator;

import rx.functions.Func1;

final class StringMapFunc implements Func1 {
    private static final StringMapFunc INSTANCE = new StringMapFunc();

    private StringMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ServiceLocator.autodiscoverHost((String) o);
    }
}
