package com.ixderia.securevoice.activity;

final class SignUpRefreshTask implements Runnable {

  private final SignUpActivity activity;

  private SignUpRefreshTask(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SignUpActivity activity) {
    return new SignUpRefreshTask(activity);
  }

  @Override public void run() {
    // When run, this calls onSignupSuccess on the captured activity and does nothing else.
    activity.onSignupSuccess();
  }
}
