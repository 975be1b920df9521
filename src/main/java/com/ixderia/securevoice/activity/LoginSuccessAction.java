package com.ixderia.securevoice.activity;

import com.ixderia.securevoice.ProxyConfigBuilder;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {

  private final LoginCredentialsActivity activity;

  private final ProxyConfigBuilder proxyBuilder;

  private LoginSuccessAction(LoginCredentialsActivity activity, ProxyConfigBuilder proxyBuilder) {
    this.activity = activity;
    this.proxyBuilder = proxyBuilder;
  }

  public static Action1 create(LoginCredentialsActivity activity, ProxyConfigBuilder proxyBuilder) {
    return new LoginSuccessAction(activity, proxyBuilder);
  }

  /**
   * The proxy builder is bound at creation. Each emitted value must be a String or null, or the
   * cast throws ClassCastException.
   */
  @Override public void call(Object sipHost) {
    activity.applyProxyConfig(proxyBuilder, (String) sipHost);
  }
}
