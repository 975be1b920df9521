/*
 * Editor action listener that passes the view, action id and key event unchanged to
 * LoginCredentialsActivity.onEditorAction. It returns that method's result, which tells the
 * TextView whether the action was consumed.
 */
package com.ixderia.securevoice.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
   private final LoginCredentialsActivity activity;

   private LoginEditorActionListener(LoginCredentialsActivity activity) {
      this.activity = activity;
   }

   public static TextView.OnEditorActionListener create(LoginCredentialsActivity activity) {
      return new LoginEditorActionListener(activity);
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      return this.activity.onEditorAction(view, actionId, event);
   }
}
