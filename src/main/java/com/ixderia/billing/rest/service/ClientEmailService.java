/*
 * Retrofit endpoints for the email-client setting. Both calls authenticate through the token query
 * parameter, built from Token.toString. fetch reads the current status, and update posts a new
 * EmailClient body and receives the resulting status.
 */
package com.ixderia.billing.rest.service;

import com.ixderia.billing.rest.dto.request.EmailClient;
import com.ixderia.billing.rest.dto.response.EmailClientStatus;
import com.ixderia.billing.rest.dto.response.Token;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ClientEmailService {

    @GET("securepack/securepack/fetchClientEmail")
    Observable<EmailClientStatus> fetch(@Query("token") Token token);

    @POST("securepack/securepack/updateClientEmail")
    Observable<EmailClientStatus> update(@Query("token") Token token, @Body EmailClient state);

}
