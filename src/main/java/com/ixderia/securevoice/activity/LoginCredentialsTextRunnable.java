/*
 * Runnable that captures a text string at creation and, when run, passes it to
 * LoginCredentialsActivity.checkUsernameField, so the text checked is the one given to create.
 */
package com.ixderia.securevoice.activity;

final class LoginCredentialsTextRunnable implements Runnable {
   private final LoginCredentialsActivity activity;
   private final String text;

   private LoginCredentialsTextRunnable(LoginCredentialsActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   public static Runnable create(LoginCredentialsActivity activity, String text) {
      return new LoginCredentialsTextRunnable(activity, text);
   }

   @Override
   public void run() {
      this.activity.checkUsernameField(this.text);
   }
}
