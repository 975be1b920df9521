package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class SignUpErrorLogAction implements Action1 {

  /**
   * Stateless shared instance. Errors go to SignUpActivity.logError without any activity
   * reference.
   */
  private static final SignUpErrorLogAction INSTANCE = new SignUpErrorLogAction();

  private SignUpErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    SignUpActivity.logError((Throwable) throwable);
  }
}
