/*
 * Resolves a service name to a list of SRV entries.
 */
package com.ixderia.billing.discovery;

import java.util.List;

public interface DiscoveryService {

  List<SrvRecord> lookup(String name);
}
