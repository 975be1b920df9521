/*
 * Single stateless zip function that packs its two arguments into an android.util.Pair.
 * uploadPhotos uses it to join a header with its photo.
 */
package com.ixderia.billing.exchange;

import android.util.Pair;

import rx.functions.Func2;

final class PairFunc<A, B> implements Func2<A, B, Pair<A, B>> {

  private static final PairFunc<?, ?> INSTANCE = new PairFunc<>();

  private PairFunc() {
  }

  public static <A, B> Func2<A, B, Pair<A, B>> instance() {
    return (Func2<A, B, Pair<A, B>>) INSTANCE;
  }

  @Override
  public Pair<A, B> call(final A a, final B b) {
    return new Pair<>(a, b);
  }
}
