/*
 * Adapts the billing helper's setup-finished callback into a call to onSetupFinished on the
 * BillingActivity bound at creation, passing the IabResult through unchanged.
 */
package com.ixderia.securevoice.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

final class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {

  private final BillingActivity activity;

  private BillingSetupListener(BillingActivity activity) {
    this.activity = activity;
  }

  public static IabHelper.OnIabSetupFinishedListener create(BillingActivity activity) {
    return new BillingSetupListener(activity);
  }

  /**
   * The result is not inspected here, so both successful and failed setup results reach
   * onSetupFinished.
   */
  @Override public void onIabSetupFinished(IabResult result) {
    activity.onSetupFinished(result);
  }
}
