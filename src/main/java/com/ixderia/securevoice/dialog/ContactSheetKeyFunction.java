/*
 * A java8.util Function that reads the value stored under one fixed key from its input by
 * delegating to ContactSheetDialogFragment.readValue; the input must be a Bundle, or the cast
 * fails.
 */
package com.ixderia.securevoice.dialog;

import android.os.Bundle;

import java8.util.function.Function;

final class ContactSheetKeyFunction implements Function {
    private final String key;

    private ContactSheetKeyFunction(String key) {
        this.key = key;
    }

    public static Function create(String key) {
        return new ContactSheetKeyFunction(key);
    }

    public Object apply(Object input) {
        return ContactSheetDialogFragment.readValue(this.key, (Bundle) input);
    }
}
