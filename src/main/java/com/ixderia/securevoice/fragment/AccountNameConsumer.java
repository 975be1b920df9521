/*
 * Subscriber action that passes each emitted String to the fragment's retryEmailVerification.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class AccountNameConsumer implements Action1 {
  private final SettingsAccountFragment fragment;

  private AccountNameConsumer(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SettingsAccountFragment fragment) {
    return new AccountNameConsumer(fragment);
  }

  /**
   * An item that is not a String throws ClassCastException before the fragment is reached.
   */
  @Override
  public void call(Object value) {
    fragment.retryEmailVerification((String) value);
  }
}
