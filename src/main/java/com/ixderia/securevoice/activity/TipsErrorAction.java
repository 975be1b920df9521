/*
 * getInstance always returns the single INSTANCE, so every subscriber shares one object. A
 * non-Throwable item throws ClassCastException before anything is logged.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class TipsErrorAction implements Action1 {

  /**
   * Stateless shared instance. Errors go to TipsSignupActivity.logError.
   */
  private static final TipsErrorAction INSTANCE = new TipsErrorAction();

  private TipsErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    TipsSignupActivity.logError((Throwable) throwable);
  }
}
