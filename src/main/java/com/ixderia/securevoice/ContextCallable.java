/*
 * Callable that holds a Context and returns CoreManager.createCoreManager for it; creation
 * therefore happens on the thread that runs call, not where of is used.
 */
package com.ixderia.securevoice;

import android.content.Context;

import java.util.concurrent.Callable;

final class ContextCallable implements Callable{

    private final Context context;

    private ContextCallable(Context context) {
        this.context = context;
    }

    public static Callable of(Context context) {
        return new ContextCallable(context);
    }

    @Override
    public Object call() throws Exception {
        return CoreManager.createCoreManager(context);
    }
}
