/*
 * A stateless singleton Function that reads a Response's error body as a string, the step between
 * the response code and JSON parsing in toApiError.
 */
package com.ixderia.billing.rest;

import java8.util.function.Function;

import retrofit2.Response;

final class ErrorBodyMapper implements Function {
    private ErrorBodyMapper() {
    }

    private static final ErrorBodyMapper INSTANCE = new ErrorBodyMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ApiErrors.readErrorBody((Response) t);
    }
}
