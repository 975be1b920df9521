/*
 * Action1 that casts each emitted item to Throwable and passes it to onSignupError on the captured
 * SignUpActivity.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class SignUpFailureAction implements Action1 {

  private final SignUpActivity activity;

  private SignUpFailureAction(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignUpActivity activity) {
    return new SignUpFailureAction(activity);
  }

  @Override public void call(Object throwable) {
    activity.onSignupError((Throwable) throwable);
  }
}
