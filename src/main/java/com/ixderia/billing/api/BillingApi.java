package com.ixderia.billing.api;

import com.ixderia.billing.discovery.ServiceLocator;

public class BillingApi {

    /**
     * The SIP host announced for the domain (SRV "_sips._tcp."), used as its TLS canonical name;
     * empty when there is none.
     */
    public static String queryDomain(String domain) throws Exception {
        return ServiceLocator.sipHost(domain);
    }
}
