/*
 * Callable that defers getAccountId on the captured SignUpActivity until call. The lookup then
 * runs on whatever thread invokes call, and call returns its result.
 */
package com.ixderia.securevoice.activity;

import java.util.concurrent.Callable;

final class SignUpCallable implements Callable {

  private final SignUpActivity activity;

  private SignUpCallable(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Callable create(SignUpActivity activity) {
    return new SignUpCallable(activity);
  }

  @Override public Object call() throws Exception {
    return activity.getAccountId();
  }
}
