/*
 * A Retrofit GET on GetUserPhoto with email and size query parameters. @Streaming leaves the body
 * unbuffered, so the caller reads it as a stream.
 */
package com.ixderia.billing.ews.rest;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface EwsService {

    @Streaming
    @GET("GetUserPhoto")
    Observable<ResponseBody> getPhoto(@Query("email") String email, @Query("size") PhotoSize size);

}
