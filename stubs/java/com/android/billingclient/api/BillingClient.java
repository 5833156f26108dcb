// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api, not served), as
// manager/billing/BillingManager.kt calls it. The local "store" knows no products and
// answers unpaid: queryPurchases finds no purchase and a purchase flow ends without one
// (USER_CANCELED). Only code among the tests can change that, through the package-private lists
// OWNED and CATALOGUE (no main code lives in this package).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;

    /** Purchases the user owns; empty unless a test adds one. */
    static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();
    /** Products on sale; empty unless a test adds one. */
    static final List<SkuDetails> CATALOGUE = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener listener;
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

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

    /** Opens no purchase screen: the flow ends at once, on the main thread, without a purchase. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return SERVICE_DISCONNECTED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(USER_CANCELED, null));
        return BillingResponse.OK;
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
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponse {
        int OK = 0;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }
}
