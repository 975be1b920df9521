/*
 * Callable that defers building the delete header until clearPhotos' Observable is subscribed. Any
 * exception from deleteRequest reaches subscribers as onError.
 */
package com.ixderia.billing.exchange;

import java.util.concurrent.Callable;

final class PhotoDeleteCall implements Callable<String> {

  private final ExchangeService2 service;

  private PhotoDeleteCall(final ExchangeService2 service) {
    this.service = service;
  }

  public static Callable<String> create(final ExchangeService2 service) {
    return new PhotoDeleteCall(service);
  }

  @Override
  public String call() throws Exception {
    return this.service.deleteRequest();
  }
}
