/*
 * Rx map step that emits, for each Integer, whatever the fragment's getAccountName returns for
 * that value.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Func1;

final class AccountIntegerMapper implements Func1 {
  private final SettingsAccountFragment fragment;

  private AccountIntegerMapper(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(SettingsAccountFragment fragment) {
    return new AccountIntegerMapper(fragment);
  }

  /**
   * An item that is not an Integer throws ClassCastException here.
   */
  @Override()
  public Object call(Object value) {
    return fragment.getAccountName((Integer) value);
  }
}
