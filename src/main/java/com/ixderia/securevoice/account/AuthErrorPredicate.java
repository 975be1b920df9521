/*
 * Singleton java8 Predicate, true only when its Integer argument equals 402; getErrorCode uses it
 * to discard every other protocol code.
 */
package com.ixderia.securevoice.account;

import java8.util.function.Predicate;

final class AuthErrorPredicate implements Predicate {

    private static final AuthErrorPredicate INSTANCE = new AuthErrorPredicate();

    private AuthErrorPredicate() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object t) {
        return ((Integer)t).intValue() == 402;
    }
}
