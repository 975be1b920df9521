/*
 * Retrofit endpoints for logging in to the billing backend. Both methods hit the same login path.
 */
package com.ixderia.billing.rest.service;

import com.ixderia.billing.rest.dto.request.Login;
import com.ixderia.billing.rest.dto.response.Token;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {

    @POST("securepack/securepack/login")
    Observable<Token> login(@Body Login login);

    /**
     * Emits the full Response, so the caller can read the HTTP status code instead of getting an
     * error for rejected credentials.
     */
    @POST("securepack/securepack/login")
    Observable<Response<Token>> checkCredentials(@Body Login login);
}
