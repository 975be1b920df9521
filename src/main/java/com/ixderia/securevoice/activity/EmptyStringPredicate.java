/*
 * Shared stateless predicate that is true for a null or zero-length string via TextUtils.isEmpty;
 * getInstance always returns the same object.
 */
package com.ixderia.securevoice.activity;

import android.text.TextUtils;

import java8.util.function.Predicate;

final class EmptyStringPredicate implements Predicate<String> {
    private static final EmptyStringPredicate INSTANCE = new EmptyStringPredicate();

    private EmptyStringPredicate() {
    }

    public static Predicate<String> getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(String input) {
        return TextUtils.isEmpty(input);
    }
}
