/*
 * Runnable calling validatePassword on its captured SignUpActivity. SignUpFocusListener passes it
 * to ViewUtils.setErrorIf for the password field.
 */
package com.ixderia.securevoice.activity;

final class PasswordErrorTask implements Runnable {

  private final SignUpActivity activity;

  private PasswordErrorTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new PasswordErrorTask(activity);
  }

  @Override public void run() {
    activity.validatePassword();
  }
}
