/*
 * Shared stateless function mapping an Intent to its data URI; a null URI leaves the surrounding
 * Optional empty.
 */
package com.ixderia.securevoice.widget;

import android.content.Intent;

import java8.util.function.Function;

final class IntentDataExtractor implements Function {

    private static final IntentDataExtractor INSTANCE = new IntentDataExtractor();

    private IntentDataExtractor() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object intent) {
        return ((Intent) intent).getData();
    }

}
