/*
 * Rx success callback that passes each emitted SubscribeInfo to
 * BillingActivity.handleSubscriptionInfo; BillingSubscribeInfoUpdateAction sends the same type to
 * handleUpdatedSubscriptionInfo instead.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.SubscribeInfo;

import rx.functions.Action1;

final class BillingSubscribeInfoAction implements Action1<SubscribeInfo> {
    private final BillingActivity activity;

    private BillingSubscribeInfoAction(BillingActivity activity) {
        this.activity = activity;
    }

    public static Action1<SubscribeInfo> create(BillingActivity activity) {
        return new BillingSubscribeInfoAction(activity);
    }

    @Override
    public void call(SubscribeInfo info) {
        activity.handleSubscriptionInfo(info);
    }
}
