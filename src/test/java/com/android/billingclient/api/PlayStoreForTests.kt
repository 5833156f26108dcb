package com.android.billingclient.api

/** Test-only access to the billing stand-in's store: the only way to make the app "paid". */
object PlayStoreForTests {
    fun own(sku: String, token: String) = BillingClient.OWNED.add(Purchase(sku, BillingClient.SkuType.SUBS, token))

    fun offer(sku: String, price: String) =
        SkuDetails(sku, BillingClient.SkuType.SUBS, price).also { BillingClient.CATALOGUE.add(it) }

    fun reset() {
        BillingClient.OWNED.clear()
        BillingClient.CATALOGUE.clear()
    }
}
