/*
 * Stateless error action that forwards each Throwable to the fragment's static handleRefreshError,
 * so a single instance is shared.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class AccountRefreshErrorHandler implements Action1 {
  private static final AccountRefreshErrorHandler instance = new AccountRefreshErrorHandler();

  private AccountRefreshErrorHandler() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    SettingsAccountFragment.handleRefreshError((Throwable) throwable);
  }
}
