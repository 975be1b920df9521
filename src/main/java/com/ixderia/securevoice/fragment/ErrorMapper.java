/*
 * Shared stateless mapper that turns a Throwable into whatever KbListFragment.nullOnError returns
 * for it.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Func1;

final class ErrorMapper implements Func1 {
  private static final ErrorMapper instance = new ErrorMapper();

  private ErrorMapper() {
  }

  public static Func1 instance() {
    return instance;
  }

  /**
   * A non-Throwable item throws ClassCastException.
   */
  @Override()
  public Object call(Object throwable) {
    return KbListFragment.nullOnError((Throwable) throwable);
  }
}
