/*
 * A stateless singleton Predicate that keeps only HttpException in toApiError's Optional chain.
 * Null never reaches it, because Optional.ofNullable gives an empty Optional.
 */
package com.ixderia.billing.rest;

import java8.util.function.Predicate;

import retrofit2.adapter.rxjava.HttpException;

final class HttpExceptionPredicate implements Predicate {
    private HttpExceptionPredicate() {
    }

    private static final HttpExceptionPredicate INSTANCE = new HttpExceptionPredicate();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object t) {
        return t instanceof HttpException;
    }
}
