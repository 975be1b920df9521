/*
 * Shared flatMap function that turns an emitted List into an Observable of its elements, so each
 * list entry travels downstream as its own item.
 */
package com.ixderia.securevoice.service;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableFunc implements Func1 {
    private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

    private ListToObservableFunc() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return Observable.from((List) o);
    }
}
