/*
 * A stateless singleton Function that extracts the Retrofit Response from an HttpException, so
 * both the code and the error body can be read.
 */
package com.ixderia.billing.rest;

import java8.util.function.Function;

import retrofit2.adapter.rxjava.HttpException;

final class HttpResponseMapper implements Function  {
    private HttpResponseMapper() {
    }

    private static final HttpResponseMapper INSTANCE = new HttpResponseMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ((HttpException) t).response();
    }
}
