/*
 * Stateless error action that passes each Throwable to the fragment's static handleSaveError
 * through one shared instance.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class AccountSaveErrorHandler implements Action1 {
  private static final AccountSaveErrorHandler instance = new AccountSaveErrorHandler();

  private AccountSaveErrorHandler() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    SettingsAccountFragment.handleSaveError((Throwable) throwable);
  }
}
