/*
 * Retrofit endpoints for signup: listing available domains, checking an account's status by login,
 * and submitting a new user. Both POST calls answer with a Status, which converts its text to
 * AccountState.
 */
package com.ixderia.billing.rest.service;

import com.ixderia.billing.rest.dto.request.Login;
import com.ixderia.billing.rest.dto.request.SignupUser;
import com.ixderia.billing.rest.dto.response.Domain;
import com.ixderia.billing.rest.dto.response.Status;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface SignupService {

    @GET("securepack/securepack/getDomainList")
    Observable<List<Domain>> domains();

    @POST("securepack/securepack/checkStatus")
    Observable<Status> checkStatus(@Body Login login);

    @POST("securepack/securepack/createAccept")
    Observable<Status> createAccept(@Body SignupUser signupUser);
}
