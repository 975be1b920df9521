/*
 * Callable that runs the fragment's readRssItems and rethrows any failure with its original type,
 * checked exceptions included, even though call declares none.
 */
package com.ixderia.securevoice.fragment;

import java.util.concurrent.Callable;

final class KbListLoader implements Callable {
  private final KbListFragment fragment;

  private KbListLoader(KbListFragment fragment) {
    this.fragment = fragment;
  }

  public static Callable create(KbListFragment fragment) {
    return new KbListLoader(fragment);
  }

  @Override
  public Object call() {
    // Catching Throwable and rethrowing through sneakyThrow keeps the original exception instead
    // of wrapping it in a RuntimeException.
    try {
      return fragment.readRssItems();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so at run time this simply throws the argument; the
    // RuntimeException return type lets the caller write throw in front of the call.
    throw (T) thrown;
  }
}
