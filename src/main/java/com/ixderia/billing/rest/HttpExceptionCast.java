/*
 * A stateless singleton Function that casts to HttpException. It relies on HttpExceptionPredicate
 * filtering first, since any other type throws ClassCastException.
 */
package com.ixderia.billing.rest;

import java8.util.function.Function;

import retrofit2.adapter.rxjava.HttpException;

final class HttpExceptionCast implements Function {
    private HttpExceptionCast() {
    }

    private static final HttpExceptionCast INSTANCE = new HttpExceptionCast();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return (HttpException) t;
    }
}
