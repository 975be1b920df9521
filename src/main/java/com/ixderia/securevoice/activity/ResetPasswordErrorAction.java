/*
 * Action1 that casts each emitted item to Throwable and passes it to onResetError on the captured
 * ResetPasswordActivity. Any other item type throws ClassCastException.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class ResetPasswordErrorAction implements Action1 {

  private final ResetPasswordActivity activity;

  private ResetPasswordErrorAction(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ResetPasswordActivity activity) {
    return new ResetPasswordErrorAction(activity);
  }

  @Override public void call(Object throwable) {
    activity.onResetError((Throwable) throwable);
  }
}
