/*
 * Runnable whose run calls hideProgressAndClearPassword on the SignUpActivity captured by create.
 */
package com.ixderia.securevoice.activity;

final class SignUpFinishTask implements Runnable {

  private final SignUpActivity activity;

  private SignUpFinishTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new SignUpFinishTask(activity);
  }

  @Override public void run() {
    activity.hideProgressAndClearPassword();
  }
}
