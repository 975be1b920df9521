/*
 * Runnable holding a LoginCredentialsActivity and a StoredCredentials value fixed at creation.
 * When run, it passes that value to fillStoredCredentials.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.securevoice.credentials.StoredCredentials;

final class LoginResultTask implements Runnable {

  private final LoginCredentialsActivity activity;

  /**
   * Captured once, so running the task again delivers the same credentials object.
   */
  private final StoredCredentials result;

  private LoginResultTask(LoginCredentialsActivity activity, StoredCredentials result) {
    this.activity = activity;
    this.result = result;
  }

  public static Runnable create(LoginCredentialsActivity activity, StoredCredentials result) {
    return new LoginResultTask(activity, result);
  }

  @Override public void run() {
    activity.fillStoredCredentials(result);
  }
}
