/*
 * Runs BillingManager against PlayStoreForTests, a fake store whose owned purchases each test
 * sets, with an analytics stub that records only the keys of user properties. The IO scheduler is
 * replaced by trampoline, so work the manager puts on RxJava's IO scheduler runs on the calling
 * thread. Both the scheduler plugin and the fake store are reset before and after every test, so
 * no state carries over.
 */
package com.peltarel.life.feter.manager.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.PlayStoreForTests
import com.peltarel.life.feter.manager.analytics.IAnalyticsManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val userProperties = mutableListOf<String>()
    private val analytics = object : IAnalyticsManager {
        override fun track(event: String, vararg properties: Pair<String, Any?>) {}
        override fun track(event: String, properties: List<Pair<String, Any?>>) {}
        override fun setUserProperty(key: String, value: Any) {
            userProperties.add(key)
        }
    }

    @Before fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        PlayStoreForTests.reset()
    }

    @After fun tearDown() {
        RxJavaPlugins.reset()
        PlayStoreForTests.reset()
    }

    private fun manager() = BillingManager(analytics, RuntimeEnvironment.getApplication())

    @Test fun unpaidByDefaultAndThePurchaseFlowEndsWithoutAPurchase() {
        val manager = manager()
        // Subscribing before the purchase flow catches any upgrade or error the flow emits.
        val upgrades = manager.upgradePurchase.test()
        val errors = manager.billingErrorObservable.test()
        // The fake store offers exactly one product, priced at $9.99.
        val vip = manager.products.blockingFirst().single()
        assertEquals("$9.99", vip.price)

        manager.initiatePurchaseFlow(Robolectric.buildActivity(Activity::class.java).get(), vip, "acc-1")
        // Idling the main looper lets the flow's posted callbacks run before the subscribers are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        upgrades.assertNoValues()
        errors.assertValue(3) // BILLING_UNAVAILABLE
        // No purchase was made, so no user property was set.
        assertEquals(emptyList<String>(), userProperties)
    }

    @Test fun anOwnedSubscriptionIsTheUpgradeAndIsRecorded() {
        PlayStoreForTests.own(BillingManager.SKU_SUBS, "token-1")
        // The subscription is owned before the manager exists, so the upgrade arrives without any
        // purchase flow and is recorded as the "Upgraded" user property.
        val upgrades = manager().upgradePurchase.test()

        upgrades.assertValue { it.sku == BillingManager.SKU_SUBS && it.purchaseToken == "token-1" }
        assertEquals(listOf("Upgraded"), userProperties)
    }

    @Test fun anOwnedPurchaseOfAnotherSkuIsNoUpgrade() {
        PlayStoreForTests.own("other_sku", "token-2")
        manager().upgradePurchase.test().assertNoValues()
    }
}
