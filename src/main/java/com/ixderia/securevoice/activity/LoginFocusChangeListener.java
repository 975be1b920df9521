/*
 * Focus listener that forwards the view, and whether it gained or lost focus, to
 * LoginCredentialsActivity.onFocusChanged; it keeps no state besides the activity.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class LoginFocusChangeListener implements View.OnFocusChangeListener {
   private final LoginCredentialsActivity activity;

   private LoginFocusChangeListener(LoginCredentialsActivity activity) {
      this.activity = activity;
   }

   public static View.OnFocusChangeListener create(LoginCredentialsActivity activity) {
      return new LoginFocusChangeListener(activity);
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      this.activity.onFocusChanged(view, hasFocus);
   }
}
