/*
 * Action1 that forwards each emitted item, cast to Void, to onResetResponse on the captured
 * ResetPasswordActivity.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class ResetPasswordResultAction implements Action1 {

  private final ResetPasswordActivity activity;

  private ResetPasswordResultAction(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ResetPasswordActivity activity) {
    return new ResetPasswordResultAction(activity);
  }

  @Override public void call(Object ignored) {
    // Only null can pass a cast to Void, so any non-null item throws ClassCastException.
    activity.onResetResponse((Void) ignored);
  }
}
