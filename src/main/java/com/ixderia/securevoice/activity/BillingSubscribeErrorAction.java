/*
 * Rx error callback for the subscribe stream; each Throwable goes to BillingActivity.handleError,
 * the same handler the other billing error actions use.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class BillingSubscribeErrorAction implements Action1<Throwable> {

    private final BillingActivity activity;

    private BillingSubscribeErrorAction(BillingActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(BillingActivity activity) {
        return new BillingSubscribeErrorAction(activity);
    }

    @Override
    public void call(Throwable error) {
        activity.handleError(error);
    }
}
