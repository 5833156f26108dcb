// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api, not served), as
// manager/billing/BillingManager.kt calls it. The local "store" lists the app's subscription with
// its price and answers unpaid: queryPurchases finds no purchase and a purchase flow opens no
// purchase screen and ends at once with BILLING_UNAVAILABLE (no payment can be taken here). Only
// code among the tests can add an owned purchase, through the package-private list OWNED (no main
// code lives in this package).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int SERVICE_DISCONNECTED = -1;

    /** Purchases the user owns; empty unless a test adds one. */
    static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();
    /** Products on sale: the subscription the app sells. */
    private static final List<SkuDetails> CATALOGUE =
            Collections.singletonList(new SkuDetails("vip_service", SkuType.SUBS, "$9.99"));

    private volatile boolean connected;

    public static Builder newBuilder(Context context) {
        if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) return new Purchase.PurchasesResult(SERVICE_DISCONNECTED, null);
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : OWNED) if (p.type.equals(skuType)) list.add(p);
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(SERVICE_DISCONNECTED, null);
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        for (SkuDetails d : CATALOGUE) {
            if (d.type.equals(params.type) && params.skus.contains(d.sku)) list.add(d);
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, list);
    }

    /** Opens no purchase screen and takes no payment: the flow ends at once, unpaid. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return connected ? BILLING_UNAVAILABLE : SERVICE_DISCONNECTED;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient();
        }
    }

    public @interface BillingResponse {
        int OK = 0;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }
}
