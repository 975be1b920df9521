/*
 * RxJava action that hands each emitted EmailClientStatus to the fragment's onEmailClientStatus.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.billing.rest.dto.response.EmailClientStatus;

import rx.functions.Action1;

final class AccountEmailStatusConsumer implements Action1 {
  private final SettingsAccountFragment fragment;

  private AccountEmailStatusConsumer(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SettingsAccountFragment fragment) {
    return new AccountEmailStatusConsumer(fragment);
  }

  /**
   * The raw Object is cast, so an item of any other type throws ClassCastException inside the
   * subscriber.
   */
  @Override
  public void call(Object status) {
    fragment.onEmailClientStatus((EmailClientStatus) status);
  }
}
