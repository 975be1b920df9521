/*
 * Shared Rx action that casts each emitted value to Throwable and reports it through
 * CoreManager.onError; getInstance returns one instance.
 */
package com.ixderia.securevoice;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {

    private static final ThrowableAction INSTANCE = new ThrowableAction();

    private ThrowableAction() {
        // singleton
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        CoreManager.onError((Throwable) object);
    }
}
