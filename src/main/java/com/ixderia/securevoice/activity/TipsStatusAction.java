/*
 * Action1 that casts each emitted item to the billing Status response and passes it to
 * onLoginStatus on the TipsSignupActivity captured by create.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.Status;

import rx.functions.Action1;

final class TipsStatusAction implements Action1 {

  private final TipsSignupActivity activity;

  private TipsStatusAction(TipsSignupActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TipsSignupActivity activity) {
    return new TipsStatusAction(activity);
  }

  @Override public void call(Object status) {
    activity.onLoginStatus((Status) status);
  }
}
