/*
 * Error callback for an Rx subscription that casts the item to Throwable and passes it to the
 * fragment's onEmailStatusError.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class AccountErrorConsumer implements Action1 {
  private final SettingsAccountFragment fragment;

  private AccountErrorConsumer(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SettingsAccountFragment fragment) {
    return new AccountErrorConsumer(fragment);
  }

  /**
   * This instance is tied to the fragment it was created with.
   */
  @Override
  public void call(Object throwable) {
    fragment.onEmailStatusError((Throwable) throwable);
  }
}
