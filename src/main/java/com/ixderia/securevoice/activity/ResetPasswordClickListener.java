/*
 * View click listener that forwards the clicked view to onResetClicked on the
 * ResetPasswordActivity captured at creation. All handling of the click happens in the activity.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {

  private final ResetPasswordActivity activity;

  private ResetPasswordClickListener(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ResetPasswordActivity activity) {
    return new ResetPasswordClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onResetClicked(view);
  }
}
