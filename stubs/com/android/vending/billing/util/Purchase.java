// Stand-in for the Play in-app billing purchase (see IabHelper).
package com.android.vending.billing.util;

public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String token;

    /**
     * Set directly; the billing helper's Purchase parses these from purchase JSON.
     */
    Purchase(String orderId, String packageName, String sku, String token) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
