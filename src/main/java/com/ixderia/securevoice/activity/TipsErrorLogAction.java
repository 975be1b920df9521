package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class TipsErrorLogAction implements Action1 {

  /**
   * Stateless shared instance. Errors go to TipsSignupActivity.access$1100, not access$1500.
   */
  private static final TipsErrorLogAction INSTANCE = new TipsErrorLogAction();

  private TipsErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    TipsSignupActivity.access$1100((Throwable) throwable);
  }
}
