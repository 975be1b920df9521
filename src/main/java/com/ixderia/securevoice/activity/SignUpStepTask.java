/*
 * Runnable whose run calls showProgress on the SignUpActivity captured by create and does nothing
 * else.
 */
package com.ixderia.securevoice.activity;

final class SignUpStepTask implements Runnable {

  private final SignUpActivity activity;

  private SignUpStepTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new SignUpStepTask(activity);
  }

  @Override public void run() {
    activity.showProgress();
  }
}
