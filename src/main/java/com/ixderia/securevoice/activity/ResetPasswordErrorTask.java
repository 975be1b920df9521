/*
 * Runnable that binds a ResetPasswordActivity and a Throwable at creation. When run, it passes
 * that Throwable to showResetError.
 */
package com.ixderia.securevoice.activity;

final class ResetPasswordErrorTask implements Runnable {

  private final ResetPasswordActivity activity;

  /**
   * Fixed at creation, so the task reports this same error each time it runs.
   */
  private final Throwable error;

  private ResetPasswordErrorTask(ResetPasswordActivity activity, Throwable error) {
    this.activity = activity;
    this.error = error;
  }

  public static Runnable create(ResetPasswordActivity activity, Throwable error) {
    return new ResetPasswordErrorTask(activity, error);
  }

  @Override public void run() {
    activity.showResetError(error);
  }
}
