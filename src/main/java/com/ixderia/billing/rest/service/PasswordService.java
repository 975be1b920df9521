/*
 * Retrofit endpoints for password maintenance, each emitting no body value. reset needs only an
 * Email body. closeSession and change authenticate through the token query parameter, built from
 * Token.toString.
 */
package com.ixderia.billing.rest.service;

import com.ixderia.billing.rest.dto.request.ChangePassword;
import com.ixderia.billing.rest.dto.request.Email;
import com.ixderia.billing.rest.dto.response.Token;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PasswordService {

    @POST("securepack/securepack/resetPassword")
    Observable<Void> reset(@Body Email email);

    @GET("securepack/securepack/closeUserSessions")
    Observable<Void> closeSession(@Query("token") Token token);

    @POST("securepack/securepack/changePassword")
    Observable<Void> change(@Query("token") Token token, @Body ChangePassword password);
}
