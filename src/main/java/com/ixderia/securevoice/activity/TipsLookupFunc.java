/*
 * Func1 that maps each tick, cast to Long, to whatever createLoginCall returns on the captured
 * TipsSignupActivity.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Func1;

final class TipsLookupFunc implements Func1 {

  private final TipsSignupActivity activity;

  private TipsLookupFunc(TipsSignupActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(TipsSignupActivity activity) {
    return new TipsLookupFunc(activity);
  }

  @Override public Object call(Object tick) {
    return activity.createLoginCall(((Long) tick));
  }
}
