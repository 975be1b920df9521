/*
 * Retrofit endpoints for subscription state, returned as RxJava Observables. Each method sends the
 * Token as the token query parameter, and Retrofit renders it through toString. The cancel and set
 * calls emit the whole Response, so non-2xx statuses reach the subscriber as values for it to
 * inspect. They do not arrive as stream errors.
 */
package com.ixderia.billing.rest.service;

import com.ixderia.billing.rest.dto.request.CreateSubscribe;
import com.ixderia.billing.rest.dto.response.SubscribeInfo;
import com.ixderia.billing.rest.dto.response.Token;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BillingService {

    @GET("securepack/securepack/get")
    Observable<SubscribeInfo> getSubscribeStatus(@Query("token") Token token);

    @GET("securepack/securepack/cancelGoogleSubscribe")
    Observable<Response<ResponseBody>> cancelGoogleSubscribe(@Query("token") Token token);

    @POST("securepack/securepack/setGoogleSubscribe")
    Observable<Response<ResponseBody>> setGoogleSubscribe(
            @Query("token") Token token, @Body CreateSubscribe subscribe);
}
