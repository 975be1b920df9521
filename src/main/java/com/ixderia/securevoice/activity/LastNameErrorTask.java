/*
 * Runnable calling validateLastName on its captured SignUpActivity. SignUpFocusListener hands it
 * to ViewUtils.setErrorIf for the last-name field.
 */
package com.ixderia.securevoice.activity;

final class LastNameErrorTask implements Runnable {

  private final SignUpActivity activity;

  private LastNameErrorTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new LastNameErrorTask(activity);
  }

  @Override public void run() {
    activity.validateLastName();
  }
}
