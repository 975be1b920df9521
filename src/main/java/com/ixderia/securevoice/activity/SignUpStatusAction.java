/*
 * Action1 that casts each emitted item to the billing Status response and passes it to
 * onSignUpStatus on the captured SignUpActivity.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.Status;

import rx.functions.Action1;

final class SignUpStatusAction implements Action1 {

  private final SignUpActivity activity;

  private SignUpStatusAction(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignUpActivity activity) {
    return new SignUpStatusAction(activity);
  }

  @Override public void call(Object status) {
    activity.onSignUpStatus((Status) status);
  }
}
