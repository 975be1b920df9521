/*
 * Runnable calling validateFirstName on its captured SignUpActivity. SignUpFocusListener passes it
 * to ViewUtils.setErrorIf when the first-name field's focus changes.
 */
package com.ixderia.securevoice.activity;

final class FirstNameErrorTask implements Runnable {

  private final SignUpActivity activity;

  private FirstNameErrorTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new FirstNameErrorTask(activity);
  }

  @Override public void run() {
    activity.validateFirstName();
  }
}
