package com.ixderia.securevoice.activity;

import com.ixderia.securevoice.ProxyConfigBuilder;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {

  private final LoginCredentialsActivity activity;

  private final ProxyConfigBuilder account;

  private LoginSuccessAction(LoginCredentialsActivity activity, ProxyConfigBuilder account) {
    this.activity = activity;
    this.account = account;
  }

  public static Action1 create(LoginCredentialsActivity activity, ProxyConfigBuilder account) {
    return new LoginSuccessAction(activity, account);
  }

  /**
   * The account is bound at creation. Each emitted value must be a String or null, or the cast
   * throws ClassCastException.
   */
  @Override public void call(Object secret) {
    activity.applyProxyConfig(account, (String) secret);
  }
}
