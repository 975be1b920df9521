/*
 * Builds Retrofit clients for the Exchange photo endpoint: JSON goes through Gson, calls return
 * RxJava Observables, and requests run on an OkHttp client with fixed timeouts. That client logs
 * traffic only when debug is set and answers auth challenges with the given credentials.
 */
package com.ixderia.billing.ews.rest;

import android.support.annotation.NonNull;

import com.ixderia.billing.ews.auth.EwsAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class EwsClientFactory {

    public static Retrofit createRetrofit(@NonNull String baseUrl,
                                          String username, String password, boolean debug) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient(username, password, debug))
                .build();
    }

    public static OkHttpClient createHttpClient(String username, String password, boolean debug) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full bodies; NONE turns logging off.
        loggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // OkHttp calls this authenticator when a response asks for credentials, such as a 401.
        Authenticator authenticator = new EwsAuthenticator(username, password);
        // The connect timeout is 10 seconds, and reads and writes each get 30 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .authenticator(authenticator)
                .build();
    }
}
