/*
 * Rx Action1 bound to one BillingActivity that forwards each emitted item to
 * onSubscriptionCanceled after casting it to SubscribeInfo.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.SubscribeInfo;

import rx.functions.Action1;

final class BillingSubscribeAction implements Action1 {

  private final BillingActivity activity;

  private BillingSubscribeAction(BillingActivity activity) {
    this.activity = activity;
  }

  /**
   * Returned as a raw Action1 so it fits any subscriber slot, which leaves the cast in call as the
   * only type check on items.
   */
  public static Action1 create(BillingActivity activity) {
    return new BillingSubscribeAction(activity);
  }

  @Override public void call(Object info) {
    // Each SubscribeInfo goes to onSubscriptionCanceled. Other item types
    // throw ClassCastException.
    activity.onSubscriptionCanceled((SubscribeInfo) info);
  }
}
