/*
 * Single stateless function that turns a list into an Observable emitting each element in order
 * and then completing; an empty list completes at once. getStatus uses it to flatten status lists.
 */
package com.ixderia.billing.exchange;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableFunc<T> implements Func1<List<T>, Observable<T>> {

  private static final ListToObservableFunc<?> INSTANCE = new ListToObservableFunc<>();

  private ListToObservableFunc() {
  }

  public static <T> Func1<List<T>, Observable<T>> instance() {
    return (Func1<List<T>, Observable<T>>) INSTANCE;
  }

  @Override
  public Observable<T> call(final List<T> input) {
    return Observable.from(input);
  }
}
