/*
 * getInstance always hands out the one INSTANCE. call casts each item to Throwable, so any other
 * item type throws ClassCastException before logError runs.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class TipsErrorLogAction implements Action1 {

  /**
   * Stateless shared instance. Errors go to TipsSignupActivity.logError.
   */
  private static final TipsErrorLogAction INSTANCE = new TipsErrorLogAction();

  private TipsErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    TipsSignupActivity.logError((Throwable) throwable);
  }
}
