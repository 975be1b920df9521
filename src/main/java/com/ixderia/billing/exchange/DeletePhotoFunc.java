/*
 * Adapter used by clearPhotos: it receives the authorization header from PhotoDeleteCall and
 * issues deletePhotoById on the same ExchangeService2.
 */
package com.ixderia.billing.exchange;

import com.ixderia.billing.rest.dto.response.ExchangeResponse;

import rx.Observable;
import rx.functions.Func1;

final class DeletePhotoFunc implements Func1<String, Observable<ExchangeResponse>> {

  private final ExchangeService2 service;

  private DeletePhotoFunc(final ExchangeService2 service) {
    this.service = service;
  }

  public static Func1<String, Observable<ExchangeResponse>> create(final ExchangeService2 service) {
    return new DeletePhotoFunc(service);
  }

  @Override
  public Observable<ExchangeResponse> call(final String input) {
    return this.service.deletePhotoById(input);
  }
}
