/*
 * Adapter for the middle step of getStatus. It pairs the header produced by StatusCall with the
 * UPN body built when getStatus was called, and forwards both to updateStatus.
 */
package com.ixderia.billing.exchange;

import com.ixderia.billing.rest.dto.request.ExchangeUpn;
import com.ixderia.billing.rest.dto.response.ExchangeStatus;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class StatusRequestFunc implements Func1<String, Observable<List<ExchangeStatus>>> {

  private final ExchangeService2 service;
  /**
   * Captured once per getStatus call; reused if the Observable is subscribed again.
   */
  private final ExchangeUpn upn;

  private StatusRequestFunc(final ExchangeService2 service, final ExchangeUpn upn) {
    this.service = service;
    this.upn = upn;
  }

  public static Func1<String, Observable<List<ExchangeStatus>>> create(final ExchangeService2 service, final ExchangeUpn upn) {
    return new StatusRequestFunc(service, upn);
  }

  @Override
  public Observable<List<ExchangeStatus>> call(final String authHeader) {
    return this.service.updateStatus(this.upn, authHeader);
  }
}
