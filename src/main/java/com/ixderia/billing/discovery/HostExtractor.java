/*
 * Single stateless function that maps a ServiceAddress to its FQDN. ServiceLocator uses it to turn
 * the first SRV result into a host name.
 */
package com.ixderia.billing.discovery;

import java8.util.function.Function;

final class HostExtractor<R extends ServiceAddress> implements Function<R, String> {

  private static final HostExtractor<?> INSTANCE = new HostExtractor<>();

  private HostExtractor() {
  }

  public static <R extends ServiceAddress> Function<R, String> instance() {
    return (Function<R, String>) INSTANCE;
  }

  @Override
  public String apply(final R source) {
    return source.getFqdn();
  }
}
