/*
 * Runnable calling validateServiceEmail on its captured SignUpActivity. SignUpFocusListener passes
 * it to ViewUtils.setErrorIf for the service email field.
 */
package com.ixderia.securevoice.activity;

final class ServiceEmailErrorTask implements Runnable {

  private final SignUpActivity activity;

  private ServiceEmailErrorTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new ServiceEmailErrorTask(activity);
  }

  @Override public void run() {
    activity.validateServiceEmail();
  }
}
