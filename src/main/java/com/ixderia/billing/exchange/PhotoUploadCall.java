/*
 * Callable that builds one upload header per photo when uploadPhotos' zip is subscribed. Any
 * exception from uploadRequest reaches subscribers as onError.
 */
package com.ixderia.billing.exchange;

import java.util.concurrent.Callable;

final class PhotoUploadCall implements Callable<String> {

  private final ExchangeService2 service;

  private PhotoUploadCall(final ExchangeService2 service) {
    this.service = service;
  }

  public static Callable<String> create(final ExchangeService2 service) {
    return new PhotoUploadCall(service);
  }

  @Override
  public String call() throws Exception {
    return this.service.uploadRequest();
  }
}
