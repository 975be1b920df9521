/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginCredentialsActivity.onLoginButtonClick. Instances come only from create, which binds the
 * activity.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class LoginCredentialsLoginClickListener implements View.OnClickListener {
   private final LoginCredentialsActivity activity;

   private LoginCredentialsLoginClickListener(LoginCredentialsActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(LoginCredentialsActivity activity) {
      return new LoginCredentialsLoginClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onLoginButtonClick(view);
   }
}
