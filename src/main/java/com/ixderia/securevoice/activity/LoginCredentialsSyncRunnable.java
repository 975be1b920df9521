/*
 * Runnable that, when run, calls LoginCredentialsActivity.showLoginFailure on the activity given
 * to create; it captures nothing else.
 */
package com.ixderia.securevoice.activity;

final class LoginCredentialsSyncRunnable implements Runnable {
   private final LoginCredentialsActivity activity;

   private LoginCredentialsSyncRunnable(LoginCredentialsActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(LoginCredentialsActivity activity) {
      return new LoginCredentialsSyncRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.showLoginFailure();
   }
}
