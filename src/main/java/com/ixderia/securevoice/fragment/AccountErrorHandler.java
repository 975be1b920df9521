/*
 * Stateless error action that passes each Throwable to the fragment's static handleAccountError,
 * so every subscription can share one instance.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class AccountErrorHandler implements Action1 {
  private static final AccountErrorHandler instance = new AccountErrorHandler();

  private AccountErrorHandler() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    SettingsAccountFragment.handleAccountError((Throwable) throwable);
  }
}
