/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginCredentialsActivity.onResetPasswordClick. Instances come only from create, which binds the
 * activity it calls.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class LoginCredentialsRegisterClickListener implements View.OnClickListener {
   private final LoginCredentialsActivity activity;

   private LoginCredentialsRegisterClickListener(LoginCredentialsActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(LoginCredentialsActivity activity) {
      return new LoginCredentialsRegisterClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onResetPasswordClick(view);
   }
}
