/*
 * Subscriber action that passes each emitted Boolean to the fragment's updateSyncSwitch.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class AccountStatusConsumer implements Action1 {
  private final SettingsAccountFragment fragment;

  private AccountStatusConsumer(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SettingsAccountFragment fragment) {
    return new AccountStatusConsumer(fragment);
  }

  /**
   * The raw item is cast, so an item of any other type throws ClassCastException.
   */
  @Override
  public void call(Object value) {
    fragment.updateSyncSwitch((Boolean) value);
  }
}
