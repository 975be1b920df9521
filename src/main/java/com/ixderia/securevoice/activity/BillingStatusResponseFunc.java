/*
 * Rx mapping step that converts each raw Retrofit response into a SubscribeInfo by delegating to
 * BillingActivity.checkSubscribeResponse, so parsing and checking stay in the activity and this
 * class holds only the activity reference.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.SubscribeInfo;

import okhttp3.ResponseBody;
import retrofit2.Response;

import rx.functions.Func1;

final class BillingStatusResponseFunc implements Func1<Response<ResponseBody>, SubscribeInfo> {
    private final BillingActivity activity;

    private BillingStatusResponseFunc(BillingActivity activity) {
        this.activity = activity;
    }

    public static Func1<Response<ResponseBody>, SubscribeInfo> create(BillingActivity activity) {
        return new BillingStatusResponseFunc(activity);
    }

    @Override
    public SubscribeInfo call(Response<ResponseBody> response) {
        return activity.checkSubscribeResponse(response);
    }
}
