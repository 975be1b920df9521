/*
 * Runnable whose run calls showResetSuccess on the ResetPasswordActivity captured by create and
 * does nothing else.
 */
package com.ixderia.securevoice.activity;

final class ResetPasswordTask implements Runnable {

  private final ResetPasswordActivity activity;

  private ResetPasswordTask(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ResetPasswordActivity activity) {
    return new ResetPasswordTask(activity);
  }

  @Override public void run() {
    activity.showResetSuccess();
  }
}
