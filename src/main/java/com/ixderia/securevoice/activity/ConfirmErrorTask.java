/*
 * Runnable that calls validateConfirmPassword on its captured SignUpActivity. SignUpFocusListener
 * hands it to ViewUtils.setErrorIf for the confirm-password field.
 */
package com.ixderia.securevoice.activity;

final class ConfirmErrorTask implements Runnable {

  private final SignUpActivity activity;

  private ConfirmErrorTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new ConfirmErrorTask(activity);
  }

  @Override public void run() {
    activity.validateConfirmPassword();
  }
}
