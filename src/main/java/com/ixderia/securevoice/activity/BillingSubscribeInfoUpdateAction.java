/*
 * Rx success callback that passes each emitted SubscribeInfo to
 * BillingActivity.handleUpdatedSubscriptionInfo, keeping it apart from the first-load path that
 * BillingSubscribeInfoAction sends to handleSubscriptionInfo.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.SubscribeInfo;

import rx.functions.Action1;

final class BillingSubscribeInfoUpdateAction implements Action1<SubscribeInfo> {
    private final BillingActivity activity;

    private BillingSubscribeInfoUpdateAction(BillingActivity activity) {
        this.activity = activity;
    }

    public static Action1<SubscribeInfo> create(BillingActivity activity) {
        return new BillingSubscribeInfoUpdateAction(activity);
    }

    @Override
    public void call(SubscribeInfo info) {
        activity.handleUpdatedSubscriptionInfo(info);
    }
}
