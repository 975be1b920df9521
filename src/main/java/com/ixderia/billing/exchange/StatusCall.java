package com.ixderia.billing.exchange;

import java.util.concurrent.Callable;

/**
 * Builds the status header on subscription. Lookup or authorization failures reach subscribers as
 * errors.
 */
final class StatusCall implements Callable<String> {

  private final ExchangeService2 service;

  private StatusCall(final ExchangeService2 service) {
    this.service = service;
  }

  public static Callable<String> create(final ExchangeService2 service) {
    return new StatusCall(service);
  }

  @Override
  public String call() throws Exception {
    return this.service.statusRequest();
  }
}
