/*
 * Runnable that, when run, calls validateAdditionalEmail on the SignUpActivity captured by create.
 * SignUpFocusListener passes it to ViewUtils.setErrorIf for the additional email field.
 */
package com.ixderia.securevoice.activity;

final class AdditionalEmailErrorTask implements Runnable {

  private final SignUpActivity activity;

  private AdditionalEmailErrorTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new AdditionalEmailErrorTask(activity);
  }

  @Override public void run() {
    activity.validateAdditionalEmail();
  }
}
