// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api, not served), as
// manager/billing/BillingManager.kt calls it. A purchase the user owns.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    final String type;
    private final String purchaseToken;

    /**
     * The library builds a Purchase from JSON and a signature; this stub takes sku, type and
     * token.
     */
    Purchase(String sku, String type, String purchaseToken) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
