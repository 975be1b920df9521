/*
 * Subscriber action that hands each emitted List to the knowledge-base fragment's onFeedLoaded.
 */
package com.ixderia.securevoice.fragment;

import java.util.List;

import rx.functions.Action1;

final class KbListResultConsumer implements Action1 {
  private final KbListFragment fragment;

  private KbListResultConsumer(KbListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(KbListFragment fragment) {
    return new KbListResultConsumer(fragment);
  }

  /**
   * An item that is not a List throws ClassCastException.
   */
  @Override
  public void call(Object items) {
    fragment.onFeedLoaded((List) items);
  }
}
