/*
 * Runnable that, when run, calls LoginCredentialsActivity.finishWithSuccess on the activity given
 * to create; it captures nothing else.
 */
package com.ixderia.securevoice.activity;

final class LoginCredentialsLoadRunnable implements Runnable {
   private final LoginCredentialsActivity activity;

   private LoginCredentialsLoadRunnable(LoginCredentialsActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(LoginCredentialsActivity activity) {
      return new LoginCredentialsLoadRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.finishWithSuccess();
   }
}
