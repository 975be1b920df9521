/*
 * Rx error callback for loading that routes each Throwable to the same BillingActivity.handleError
 * method used by the other billing error actions.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class BillingLoadErrorAction implements Action1<Throwable> {

    private final BillingActivity activity;

    private BillingLoadErrorAction(BillingActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(BillingActivity activity) {
        return new BillingLoadErrorAction(activity);
    }

    @Override
    public void call(Throwable error) {
        activity.handleError(error);
    }
}
