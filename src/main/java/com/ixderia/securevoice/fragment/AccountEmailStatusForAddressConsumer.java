/*
 * Fixes an address when it is created, then calls the fragment's onEmailClientSuccess with that
 * address and each EmailClientStatus the stream emits.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.billing.rest.dto.response.EmailClientStatus;

import rx.functions.Action1;

final class AccountEmailStatusForAddressConsumer implements Action1 {
  private final SettingsAccountFragment fragment;

  /**
   * Captured once, so every status from the subscription is reported against the same address,
   * even though the emitted item does not carry it.
   */
  private final String address;

  private AccountEmailStatusForAddressConsumer(SettingsAccountFragment fragment, String address) {
    this.fragment = fragment;
    this.address = address;
  }

  public static Action1 create(SettingsAccountFragment fragment, String address) {
    return new AccountEmailStatusForAddressConsumer(fragment, address);
  }

  @Override
  public void call(Object status) {
    fragment.onEmailClientSuccess(address, (EmailClientStatus) status);
  }
}
