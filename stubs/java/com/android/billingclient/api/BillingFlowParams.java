// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api, not served), as
// manager/billing/BillingManager.kt calls it.
package com.android.billingclient.api;

/**
 * The library exposes these values through public getters such as getAccountId(); this stub has
 * none.
 */
public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String accountId;

    private BillingFlowParams(SkuDetails skuDetails, String accountId) {
        this.skuDetails = skuDetails;
        this.accountId = accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String accountId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, accountId);
        }
    }
}
