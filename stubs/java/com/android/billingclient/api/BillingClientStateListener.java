// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api, not served), as
// manager/billing/BillingManager.kt calls it.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
