/*
 * Adapter for the last step of uploadPhotos. It forwards each header-and-photo pair to
 * publishPhoto2, whose raw Observable is treated as emitting ExchangeResponse.
 */
package com.ixderia.billing.exchange;

import android.util.Pair;

import com.ixderia.billing.rest.dto.request.ExchangePhoto;
import com.ixderia.billing.rest.dto.response.ExchangeResponse;

import rx.Observable;
import rx.functions.Func1;

final class PublishPhotoFunc implements Func1<Pair<String, ExchangePhoto>, Observable<ExchangeResponse>> {

  private final ExchangeService2 service;

  private PublishPhotoFunc(final ExchangeService2 service) {
    this.service = service;
  }

  public static Func1<Pair<String, ExchangePhoto>, Observable<ExchangeResponse>> create(final ExchangeService2 service) {
    return new PublishPhotoFunc(service);
  }

  @Override
  public Observable<ExchangeResponse> call(final Pair<String, ExchangePhoto> input) {
    // One upload request is made per pair, so a stream of N photos yields N requests.
    return this.service.publishPhoto2(input);
  }
}
