/*
 * Rx map step that feeds each String to the fragment's checkContactsSyncEnabled and emits its
 * result downstream.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Func1;

final class AccountNameMapper implements Func1 {
  private final SettingsAccountFragment fragment;

  private AccountNameMapper(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(SettingsAccountFragment fragment) {
    return new AccountNameMapper(fragment);
  }

  /**
   * An item that is not a String throws ClassCastException before the fragment is reached.
   */
  @Override
  public Object call(Object value) {
    return fragment.checkContactsSyncEnabled((String) value);
  }
}
