package com.ixderia.billing.core;

/**
 * Base URL of the securepack REST API, ending in "/". The system property "billing.endpoint"
 * replaces it.
 */
public class BillingConfig {

    public static String endpoint = System.getProperty("billing.endpoint", "https://billing.example/");
}
