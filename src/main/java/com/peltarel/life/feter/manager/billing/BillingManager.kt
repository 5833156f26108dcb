/*
 * Wraps the Play Billing client for one subscription SKU and turns its callbacks into RxJava
 * streams. Construction starts a service connection, and its success queries owned subscriptions
 * and SKU details. Later requests go through executeServiceRequest, which reconnects first when
 * the connection flag is false. Purchase lists from queryPurchases and onPurchasesUpdated land in
 * one BehaviorSubject, which upgradePurchase filters to the subscription SKU. Failing response
 * codes from setup, queries and purchase launches go to billingErrorObservable and reach
 * subscribers as upgradeError.
 */
package com.peltarel.life.feter.manager.billing

import android.app.Activity
import android.app.Application

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.peltarel.life.feter.manager.analytics.IAnalyticsManager

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class BillingManager @Inject constructor(private val analyticsManager: IAnalyticsManager, application: Application) :
    PurchasesUpdatedListener {

    /**
     * Only the connection listener sets this flag, and executeServiceRequest reads it to choose
     * between running a request now and reconnecting first.
     */
    private var isServiceConnected = false

    /**
     * Exposed read-only; querySkuDetailsAsync casts it back to Subject to push results, and it
     * replays the latest list to late subscribers.
     */
    val products: Observable<List<SkuDetails>> = BehaviorSubject.create()

    internal val sku = listOf(SKU_SUBS)

    private val purchaseListObservable: BehaviorSubject<List<Purchase>> = BehaviorSubject.create()
    internal val billingErrorObservable: BehaviorSubject<Int> = BehaviorSubject.create()

    internal val billingClient =
        BillingClient.newBuilder(application).setListener(this).build()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below billingClient
     * and the subjects it uses.
     */
    init {
        startServiceConnection {
            queryPurchases()
            querySkuDetailsAsync()
        }
    }

    /**
     * Each purchase list is split into single purchases and only SKU_SUBS ones pass; the analytics
     * property is set once per emitted purchase per subscriber.
     */
    val upgradePurchase: Observable<Purchase> = purchaseListObservable
        .flatMap { Observable.fromIterable(it) }
        .filter { it.sku == SKU_SUBS }
        .doOnNext {
            analyticsManager.setUserProperty(
                "Upgraded",
                it
            )
        }

    val upgradeError: Observable<Int> = billingErrorObservable
        .flatMap { Observable.just(it) }
        .observeOn(AndroidSchedulers.mainThread())

    fun queryPurchases() = executeServiceRequest {
        val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        // A null list becomes empty so subscribers always receive a list.
        purchaseListObservable.onNext(result.purchasesList ?: emptyList())
    }

    private fun startServiceConnection(onSuccess: () -> Unit) {
        val listener = object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                isServiceConnected = false
            }

            override fun onBillingSetupFinished(@BillingClient.BillingResponse billingResponseCode: Int) {
                if (billingResponseCode == BillingResponse.OK) {
                    isServiceConnected = true
                    onSuccess()
                } else {
                    Timber.e("Billing response: $billingResponseCode")
                    // After a failed setup, an empty list is pushed so upgradePurchase emits
                    // nothing, while the code reaches upgradeError.
                    purchaseListObservable.onNext(emptyList())
                    billingErrorObservable.onNext(billingResponseCode)
                }

            }
        }
        // startConnection is called on the io scheduler; the listener reports the outcome later.
        Flowable.fromCallable {
            billingClient.startConnection(listener)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    fun querySkuDetailsAsync() = executeServiceRequest {
        val params = SkuDetailsParams.newBuilder().setSkusList(sku).setType(BillingClient.SkuType.SUBS)
        billingClient.querySkuDetailsAsync(params.build()) { responseCode, skuDetailsList ->
            // Process the result.
            when (responseCode) {
                BillingResponse.OK -> (products as Subject<List<SkuDetails>>).onNext(skuDetailsList)
                else -> billingErrorObservable.onNext(responseCode)
            }
        }
    }

    /**
     * Only a failed launch is reported here; a completed purchase arrives through
     * onPurchasesUpdated.
     */
    fun initiatePurchaseFlow(activity: Activity, sku: SkuDetails, accountId: String) = executeServiceRequest {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .setAccountId(accountId)

        val responseCode = billingClient.launchBillingFlow(activity, flowParams.build())
        if (responseCode != BillingResponse.OK) {
            billingErrorObservable.onNext(responseCode)
        }
    }

    private fun executeServiceRequest(runnable: () -> Unit) {
        when {
            isServiceConnected -> runnable()
            // The request becomes the success callback, so it runs only once setup returns OK.
            !isServiceConnected -> startServiceConnection(runnable)
        }
    }

    override fun onPurchasesUpdated(resultCode: Int, purchases: MutableList<Purchase>?) {
        when (resultCode) {
            // Only OK results update the purchase list; other codes emit nothing.
            BillingResponse.OK -> purchaseListObservable.onNext(purchases ?: emptyList())
        }
    }

    companion object {
        const val SKU_SUBS = "vip_service"
    }
}
