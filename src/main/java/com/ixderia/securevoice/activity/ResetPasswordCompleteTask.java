/*
 * Runnable whose run only calls showNoNetworkToast on the ResetPasswordActivity captured by
 * create. It keeps no state beyond that activity.
 */
package com.ixderia.securevoice.activity;

final class ResetPasswordCompleteTask implements Runnable {

  private final ResetPasswordActivity activity;

  private ResetPasswordCompleteTask(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(ResetPasswordActivity activity) {
    return new ResetPasswordCompleteTask(activity);
  }

  @Override public void run() {
    activity.showNoNetworkToast();
  }
}
