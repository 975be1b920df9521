/*
 * Rx action that casts each emitted value to Boolean and hands it to CoreManager.onBooleanResult;
 * one shared instance serves all callers.
 */
package com.ixderia.securevoice;

import rx.functions.Action1;

final class BooleanResultAction implements Action1{

    private static final BooleanResultAction INSTANCE = new BooleanResultAction();

    private BooleanResultAction() {
        // singleton
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        CoreManager.onBooleanResult((Boolean) object);
    }
}
