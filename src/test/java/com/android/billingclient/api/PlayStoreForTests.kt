package com.android.billingclient.api

/** Test-only access to the billing stand-in's store: the only way to make the app "paid". */
object PlayStoreForTests {
    fun own(sku: String, token: String) = BillingClient.OWNED.add(Purchase(sku, BillingClient.SkuType.SUBS, token))

    fun reset() = BillingClient.OWNED.clear()
}
