/*
 * Shared stateless function that casts its input to an Intent and returns that Intent's data Uri,
 * which is null when the Intent carries no data.
 */
package com.ixderia.securevoice.fragment;

import android.content.Intent;

import java8.util.function.Function;

final class IntentDataFunction implements Function {
    private static final IntentDataFunction INSTANCE = new IntentDataFunction();

    private IntentDataFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object activityResult) {
        return ((Intent) activityResult).getData();
    }
}
