/*
 * Error callback that casts the item to Throwable and hands it to the knowledge-base list
 * fragment's onSubscribeFailure.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class KbListErrorHandler implements Action1 {
  private final KbListFragment fragment;

  private KbListErrorHandler(KbListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(KbListFragment fragment) {
    return new KbListErrorHandler(fragment);
  }

  /**
   * This instance is bound to the fragment it was created for.
   */
  @Override
  public void call(Object throwable) {
    fragment.onSubscribeFailure((Throwable) throwable);
  }
}
