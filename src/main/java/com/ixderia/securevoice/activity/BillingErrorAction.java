/*
 * Rx error callback that hands every Throwable it receives to BillingActivity.handleError on the
 * activity supplied at creation, adding no filtering of its own.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class BillingErrorAction implements Action1<Throwable> {

    private final BillingActivity activity;

    private BillingErrorAction(BillingActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(BillingActivity activity) {
        return new BillingErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleError(throwable);
    }
}
