/*
 * Shared stateless Action1 that logs each emitted Throwable through the linphone mediastream
 * Log.e. getInstance always returns the same object.
 */
package com.ixderia.securevoice.activity;

import org.linphone.mediastream.Log;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {

  private static final LoginErrorAction INSTANCE = new LoginErrorAction();

  private LoginErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    Log.e((Throwable) throwable);
  }
}
