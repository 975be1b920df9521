/*
 * Creates Retrofit proxies for the billing REST service interfaces against a caller-supplied base
 * URL. Every public method goes through retrofitFor. That means each call builds a new Retrofit
 * instance and a new HTTP client, with Moshi for bodies and RxJava call adapters. Nothing is
 * cached or shared between services, so callers that reuse a service should keep the returned
 * proxy.
 */
package com.ixderia.billing.rest;

import android.support.annotation.NonNull;

import com.ixderia.billing.BillingClientFactory;
import com.ixderia.billing.rest.service.BillingService;
import com.ixderia.billing.rest.service.ClientEmailService;
import com.ixderia.billing.rest.service.ExchangeService;
import com.ixderia.billing.rest.service.LoginService;
import com.ixderia.billing.rest.service.PasswordService;
import com.ixderia.billing.rest.service.SignupService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class ServiceFactory {

    @NonNull
    public static SignupService signupService(@NonNull String baseUrl) {
        return retrofitFor(baseUrl).create(SignupService.class);
    }

    @NonNull
    public static LoginService loginService(@NonNull String baseUrl) {
        return retrofitFor(baseUrl).create(LoginService.class);
    }

    @NonNull
    public static BillingService billingService(@NonNull String baseUrl) {
        return retrofitFor(baseUrl).create(BillingService.class);
    }

    @NonNull
    public static ClientEmailService clientEmailService(@NonNull String baseUrl) {
        return retrofitFor(baseUrl).create(ClientEmailService.class);
    }

    @NonNull
    public static PasswordService passwordService(@NonNull String baseUrl) {
        return retrofitFor(baseUrl).create(PasswordService.class);
    }

    @NonNull
    public static ExchangeService exchangeService(@NonNull String baseUrl) {
        return retrofitFor(baseUrl).create(ExchangeService.class);
    }

    /**
     * Always passes debug as false, so none of these services can turn logging on.
     */
    @NonNull
    private static Retrofit retrofitFor(@NonNull String baseUrl) {
        return buildRetrofit(baseUrl, false);
    }

    /**
     * The HTTP client comes from BillingClientFactory.createHttpClient, and the debug flag is
     * passed straight through.
     */
    @NonNull
    private static Retrofit buildRetrofit(@NonNull String baseUrl, boolean debug) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(BillingClientFactory.createHttpClient(debug))
                .build();
    }
}
