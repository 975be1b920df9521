/*
 * Action1 that casts each timer tick to Long and passes it to onTimerTick on the
 * TipsSignupActivity captured by create.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class TipsIdAction implements Action1 {

  private final TipsSignupActivity activity;

  private TipsIdAction(TipsSignupActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TipsSignupActivity activity) {
    return new TipsIdAction(activity);
  }

  @Override public void call(Object tick) {
    activity.onTimerTick((Long) tick);
  }
}
