/*
 * Turns a Throwable into an ApiError with a response code, using an Optional chain of singleton
 * mappers. A non-HTTP error gives an empty ApiError with code 400.
 */
package com.ixderia.billing.rest;

import com.ixderia.billing.rest.dto.response.ApiError;
import com.google.gson.Gson;

import java.io.IOException;

import java8.util.Optional;

import retrofit2.Response;

public class ApiErrors {

    static ApiError parseApiError(String error) {
        return new Gson().fromJson(error, ApiError.class);
    }

    public static ApiError toApiError(Throwable error) {
        Optional<Response> response = Optional.ofNullable(error)
                .filter(HttpExceptionPredicate.getInstance())
                .map(HttpExceptionCast.getInstance())
                .map(HttpResponseMapper.getInstance());

        // For example, an HttpException with a 404 response gives 404, while an IOException leaves
        // the Optional empty and gives 400.
        int responseCode = (Integer) response.map(ResponseCodeMapper.getInstance()).orElse(400);
        // If the body can't be read, readErrorBody returns null, which empties the Optional, so a
        // new ApiError is used instead.
        ApiError apiError = (ApiError) response.map(ErrorBodyMapper.getInstance())
                .map(ApiErrorParser.getInstance())
                .orElse(new ApiError());

        apiError.responseCode = responseCode;
        return apiError;
    }

    public static String errorMessageOf(Throwable error, String orElse) {
        ApiError apiError = toApiError(error);
        return apiError.hasErrorMessage() ? apiError.message : orElse;
    }

    /**
     * Decodes the error body as UTF-8. An IOException is swallowed and null is returned.
     */
    static String readErrorBody(Response response) {
        String errorMessage = null;
        try {
            errorMessage = new String(response.errorBody().bytes(), "UTF-8");
        } catch (IOException ioe) {
            // do nothing
        }
        return errorMessage;
    }

}
