// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api, not served), as
// manager/billing/BillingManager.kt calls it. A product on sale.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
