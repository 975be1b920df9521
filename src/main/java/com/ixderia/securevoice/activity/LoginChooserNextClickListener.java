/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginChooserActivity.onLoginClick. Instances come only from create, which binds the activity.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class LoginChooserNextClickListener implements View.OnClickListener {
   private final LoginChooserActivity activity;

   private LoginChooserNextClickListener(LoginChooserActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(LoginChooserActivity activity) {
      return new LoginChooserNextClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onLoginClick(view);
   }
}
