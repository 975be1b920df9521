/*
 * Captures one Retrofit response so that BillingActivity.parseResponseBody runs only when call()
 * is invoked, not at creation; whatever that method returns or throws becomes this Callable's
 * result.
 */
package com.ixderia.securevoice.activity;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.Response;

final class BillingResponseBodyCallable implements Callable<String> {
    private final Response<ResponseBody> response;

    private BillingResponseBodyCallable(Response<ResponseBody> response) {
        this.response = response;
    }

    public static Callable<String> create(Response<ResponseBody> response) {
        return new BillingResponseBodyCallable(response);
    }

    @Override
    public String call() throws Exception {
        return BillingActivity.parseResponseBody(response);
    }
}
