/*
 * Runnable that captures a text string at creation and, when run, passes it to
 * LoginCredentialsActivity.checkPasswordField, so the check sees the text as it was when the
 * runnable was made.
 */
package com.ixderia.securevoice.activity;

final class LoginCredentialsErrorRunnable implements Runnable {
   private final LoginCredentialsActivity activity;
   private final String text;

   private LoginCredentialsErrorRunnable(LoginCredentialsActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   public static Runnable create(LoginCredentialsActivity activity, String text) {
      return new LoginCredentialsErrorRunnable(activity, text);
   }

   @Override
   public void run() {
      this.activity.checkPasswordField(this.text);
   }
}
