/*
 * Callable that defers the fragment's loadAccountId until call runs, so the caller chooses when,
 * and on which thread, the load happens.
 */
package com.ixderia.securevoice.fragment;

import java.util.concurrent.Callable;

final class AccountStatusLoader implements Callable {
  private final SettingsAccountFragment fragment;

  private AccountStatusLoader(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Callable create(SettingsAccountFragment fragment) {
    return new AccountStatusLoader(fragment);
  }

  /**
   * Any exception thrown by loadAccountId reaches the caller unchanged.
   */
  @Override
  public Object call() throws Exception {
    return fragment.loadAccountId();
  }
}
