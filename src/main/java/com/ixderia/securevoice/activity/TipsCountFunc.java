/*
 * Func1 that casts each tick to Long and returns the result of hasInternetForPoll for that tick
 * from the captured TipsSignupActivity.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Func1;

final class TipsCountFunc implements Func1 {

  private final TipsSignupActivity activity;

  private TipsCountFunc(TipsSignupActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(TipsSignupActivity activity) {
    return new TipsCountFunc(activity);
  }

  @Override public Object call(Object tick) {
    return activity.hasInternetForPoll(((Long) tick));
  }
}
