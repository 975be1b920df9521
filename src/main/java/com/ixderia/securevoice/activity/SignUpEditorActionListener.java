/*
 * Editor action listener that delegates every editor action to onEditorAction on the
 * SignUpActivity captured by create.
 */
package com.ixderia.securevoice.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SignUpEditorActionListener implements TextView.OnEditorActionListener {

  private final SignUpActivity activity;

  private SignUpEditorActionListener(SignUpActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SignUpActivity activity) {
    return new SignUpEditorActionListener(activity);
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // The activity's boolean is returned as is, so the activity alone decides whether the action
    // is consumed.
    return activity.onEditorAction(v, actionId, event);
  }
}
