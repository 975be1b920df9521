/*
 * Singleton resolver that queries DNS SRV records for a name and converts each answer into an
 * SrvRecord. Entries stay in the order the DNS answer lists them; they are not sorted by priority
 * or weight. Records with a null target, or whose SrvRecord construction fails, are skipped. Any
 * other exception ends the lookup and returns what was gathered so far. The method never throws
 * and never returns null; logging is a no-op.
 */
package com.ixderia.billing.discovery;

import java.util.ArrayList;
import java.util.List;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.Type;

public class DnsSrvResolver implements DiscoveryService {

  private static final String TAG = DnsSrvResolver.class.getSimpleName();

  private static void log(final String message) {
    // logging disabled
  }

  private static DnsSrvResolver INSTANCE = new DnsSrvResolver();

  private DnsSrvResolver() {
  }

  public static DiscoveryService getInstance() {
    return INSTANCE;
  }

  @Override
  public List<SrvRecord> lookup(final String name) {
    final List<SrvRecord> result = new ArrayList<>();
    try {
      // Reloads the default resolver settings before every query, so changed network settings take
      // effect.
      Lookup.refreshDefault();
      final Lookup lookup = new Lookup(name, Type.SRV);
      final Record[] records = lookup.run();
      // run returns null when the lookup fails or finds nothing, which yields an empty list.
      if (records == null) {
        log("no records found");
        return result;
      }
      for (Record record : records) {
        // A non-SRV record would throw ClassCastException here. The outer catch would then return
        // only the entries gathered so far.
        SRVRecord srvRecord = (SRVRecord) record;
        if (srvRecord == null || srvRecord.getTarget() == null) {
          continue;
        }
        String target = srvRecord.getTarget().toString();
        int port = srvRecord.getPort();
        int priority = srvRecord.getPriority();
        int weight = srvRecord.getWeight();
        SrvRecord entry;
        try {
          entry = new SrvRecord(target, port, priority, weight);
          log(entry.toString());
        } catch (Exception e) {
          // Only this record is dropped; the loop goes on with the remaining ones.
          log(e.getMessage());
          continue;
        }
        result.add(entry);
      }
    } catch (final Exception ignore) {
    }
    log("total: " + result.size());
    return result;
  }

}
