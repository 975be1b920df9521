/*
 * Finds service hosts by joining a service prefix to the caller's domain. For example,
 * sipHost("example.org") looks up "_sips._tcp.example.org". Only the first entry of the resolver's
 * list is used. It is mapped either to its host name or to an Endpoint, and a fallback is returned
 * when the list is empty. Every call performs a fresh DNS lookup.
 */
package com.ixderia.billing.discovery;

import com.ixderia.billing.endpoint.Endpoint;

import java8.util.stream.StreamSupport;

public class ServiceLocator {

  private static String lookupHost(final String key, final String domain, final String defaultHost) {
    final DiscoveryService service = DnsSrvResolver.getInstance();
    return StreamSupport.stream(service.lookup(key + domain))
            .findFirst()
            .map(HostExtractor.<SrvRecord>instance())
            .orElse(defaultHost);
  }

  private static Endpoint lookupAddress(final String key, final String domain) {
    final DiscoveryService service = DnsSrvResolver.getInstance();
    return StreamSupport.stream(service.lookup(key + domain))
            .findFirst()
            .map(AddressMapper.<SrvRecord>instance())
            .orElse(Endpoint.EMPTY);
  }

  public static String autodiscoverHost(final String domain) {
    return lookupHost("_autodiscover._tcp.", domain, "");
  }

  public static String sipHost(final String domain) {
    return lookupHost("_sips._tcp.", domain, "");
  }

  public static String stunAddress(final String domain) {
    // When nothing is found, the result is the text form of Endpoint.EMPTY.
    return lookupAddress("_stun._tcp.", domain).toString();
  }

  public static String billingApiHost(final String domain) {
    // Falls back to "billing.example" rather than an empty string.
    return lookupHost("_billingapi._tcp.", domain, "billing.example");
  }

  public static Endpoint secureApiAddress(final String domain) {
    return lookupAddress("_secureapi._tcp.", domain);
  }
}
