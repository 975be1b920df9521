/*
 * A stateless singleton Function that returns the HTTP status as a boxed Integer, which toApiError
 * casts back to int.
 */
package com.ixderia.billing.rest;

import java8.util.function.Function;

import retrofit2.Response;

final class ResponseCodeMapper implements Function {
    private ResponseCodeMapper() {
    }

    private static final ResponseCodeMapper INSTANCE = new ResponseCodeMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ((Response) t).code();
    }
}
