/*
 * Builds the OkHttp client for billing calls: 10 seconds to connect, 30 seconds each to read and
 * write, and a logging interceptor whose level is set by debug.
 */
package com.ixderia.billing;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The securepack client: the same timeouts as the EWS client, without authentication.
 */
public class BillingClientFactory {

    public static OkHttpClient createHttpClient(boolean debug) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and bodies of every request and response; NONE logs nothing.
        loggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }
}
