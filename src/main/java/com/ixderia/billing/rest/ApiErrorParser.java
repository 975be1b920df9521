/*
 * A stateless singleton Function that passes a raw error string to ApiErrors.parseApiError, as the
 * last mapping step in toApiError.
 */
package com.ixderia.billing.rest;

import java8.util.function.Function;

final class ApiErrorParser implements Function  {
    private ApiErrorParser() {
    }

    private static final ApiErrorParser INSTANCE = new ApiErrorParser();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ApiErrors.parseApiError((String) t);
    }
}
