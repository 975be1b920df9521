/*
 * Defers BillingActivity.parseResponse for a single captured Retrofit response until call() runs;
 * the returned string or any exception passes straight through to the caller.
 */
package com.ixderia.securevoice.activity;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.Response;

final class BillingResponseCallable implements Callable<String> {
    private final Response<ResponseBody> response;

    private BillingResponseCallable(Response<ResponseBody> response) {
        this.response = response;
    }

    public static Callable<String> create(Response<ResponseBody> response) {
        return new BillingResponseCallable(response);
    }

    @Override
    public String call() throws Exception {
        return BillingActivity.parseResponse(response);
    }
}
