/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginChooserActivity.onSignUpClick. Instances come only from create, which binds the activity.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class LoginChooserBackClickListener implements View.OnClickListener {
   private final LoginChooserActivity activity;

   private LoginChooserBackClickListener(LoginChooserActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(LoginChooserActivity activity) {
      return new LoginChooserBackClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onSignUpClick(view);
   }
}
