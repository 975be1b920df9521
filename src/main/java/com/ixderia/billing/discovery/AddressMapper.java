/*
 * Single stateless function that turns a ServiceAddress into an Endpoint built from its FQDN and
 * port. ServiceLocator uses it on the first SRV result.
 */
package com.ixderia.billing.discovery;

import com.ixderia.billing.endpoint.Endpoint;

import java8.util.function.Function;

final class AddressMapper<R extends ServiceAddress> implements Function<R, Endpoint> {

  private static final AddressMapper<?> INSTANCE = new AddressMapper<>();

  private AddressMapper() {
  }

  public static <R extends ServiceAddress> Function<R, Endpoint> instance() {
    // One shared instance serves every type argument, since apply uses only ServiceAddress
    // getters.
    return (Function<R, Endpoint>) INSTANCE;
  }

  @Override
  public Endpoint apply(final R source) {
    return new Endpoint(source.getFqdn(), source.getPort());
  }
}
