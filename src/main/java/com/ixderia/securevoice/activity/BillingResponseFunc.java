/*
 * Rx mapping step that turns each Retrofit response into a Boolean by asking
 * BillingActivity.checkRenewResponse; the activity's answer, or any exception it throws, flows on
 * down the stream.
 */
package com.ixderia.securevoice.activity;

import okhttp3.ResponseBody;
import retrofit2.Response;

import rx.functions.Func1;

final class BillingResponseFunc implements Func1<Response<ResponseBody>, Boolean> {
    private final BillingActivity activity;

    private BillingResponseFunc(BillingActivity activity) {
        this.activity = activity;
    }

    public static Func1<Response<ResponseBody>, Boolean> create(BillingActivity activity) {
        return new BillingResponseFunc(activity);
    }

    @Override
    public Boolean call(Response<ResponseBody> response) {
        return activity.checkRenewResponse(response);
    }
}
