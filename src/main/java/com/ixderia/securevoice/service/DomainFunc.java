package com.ixderia.securevoice.service;

import rx.functions.Func1;

final class DomainFunc implements Func1 {
    private static final DomainFunc INSTANCE = new DomainFunc();

    private DomainFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((String) o).split("@")[1];
    }
}
