/*
 * Action1 that casts each emitted item to Throwable and passes it to onLoadError on the captured
 * SignUpActivity.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class SignUpErrorAction implements Action1 {

  private final SignUpActivity activity;

  private SignUpErrorAction(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignUpActivity activity) {
    return new SignUpErrorAction(activity);
  }

  @Override public void call(Object throwable) {
    activity.onLoadError((Throwable) throwable);
  }
}
