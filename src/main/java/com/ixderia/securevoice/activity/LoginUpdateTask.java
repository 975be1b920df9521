/*
 * Runnable that, when run, calls showProgress on the LoginCredentialsActivity captured by create
 * and does nothing else.
 */
package com.ixderia.securevoice.activity;

final class LoginUpdateTask implements Runnable {

  private final LoginCredentialsActivity activity;

  private LoginUpdateTask(LoginCredentialsActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(LoginCredentialsActivity activity) {
    return new LoginUpdateTask(activity);
  }

  @Override public void run() {
    activity.showProgress();
  }
}
