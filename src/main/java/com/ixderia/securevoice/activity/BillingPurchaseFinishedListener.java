/*
 * Receives the in-app billing helper's purchase-finished callback and relays both the IabResult
 * and the Purchase, unchanged, to BillingActivity.onPurchaseFinished, so the activity decides what
 * a failed or successful result means.
 */
package com.ixderia.securevoice.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

final class BillingPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    private final BillingActivity activity;

    private BillingPurchaseFinishedListener(BillingActivity activity) {
        this.activity = activity;
    }

    public static IabHelper.OnIabPurchaseFinishedListener create(BillingActivity activity) {
        return new BillingPurchaseFinishedListener(activity);
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        activity.onPurchaseFinished(result, info);
    }
}
