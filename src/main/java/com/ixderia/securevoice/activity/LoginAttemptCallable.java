package com.ixderia.securevoice.activity;

import com.ixderia.billing.api.BillingApi;

import java.util.concurrent.Callable;

/**
 * Captures the email so BillingApi.queryDomain runs only when call() is invoked.
 */
final class LoginAttemptCallable implements Callable {

  private final String email;

  private LoginAttemptCallable(String email) {
    this.email = email;
  }

  public static Callable create(String email) {
    return new LoginAttemptCallable(email);
  }

  @Override public Object call() throws Exception {
    return BillingApi.queryDomain(email);
  }
}
