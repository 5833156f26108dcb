/*
 * Drives the upgrade screen's purchase path. init hooks three billingManager streams: the product
 * list fills the sku used by the trial click, and each upgrade purchase goes to the server through
 * verifyOrder. A click before any non-empty product list has arrived only asks billingManager to
 * query sku details. Once sku is set, a click hands it out through the launchBillingFlow event,
 * and launchBillingFlow(activity, ...) is the method that starts the purchase. A server reply with
 * a nonzero membership shows the pay dialog, posts upgrade and refresh events and stores the
 * membership. Billing errors become a code event plus a message dialog.
 */
package com.peltarel.life.feter.business.plus

import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.RefreshAccountUIEvent
import com.peltarel.life.feter.busevent.UpgradeSuccessEvent
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.billing.BillingManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand

import javax.inject.Inject

class PlusViewModel @Inject constructor(
    private val billingManager: BillingManager,
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    val products = SingleLiveEvent<List<SkuDetails>>()

    val upgradeError = SingleLiveEvent<Int>()

    val launchBillingFlow = SingleLiveEvent<SkuDetails>()

    val showPayDialog = SingleLiveEvent<Any?>()

    /**
     * Holds the first product of the latest non-empty list. It stays null until init's
     * subscription delivers one, and an empty list leaves the previous value in place.
     */
    private var sku: SkuDetails? = null

    val subscribeNow = MutableLiveData<String>(context().getString(R.string.plus_subscribe_now))

    val trialOnClickCommand: BindingCommand<Any> =
        BindingCommand(BindingAction {
            // With no product yet, a click only requests the sku details, so the user must click
            // again after they arrive to launch the flow.
            if (sku == null) {
                billingManager.querySkuDetailsAsync()
            } else {
                launchBillingFlow.value = sku
            }
        })

    /**
     * Must be called before the trial click can find a sku, because sku is only filled from the
     * products subscription set up here.
     */
    fun init() {
        addSubscribe(billingManager.products.subscribe {
            if (it.isNotEmpty()) {
                sku = it[0]
            }
            // The list is forwarded even when empty, so observers see every update.
            products.value = it
        })
        addSubscribe(billingManager.upgradePurchase.subscribe {
            verifyOrder(it)
        })
        addSubscribe(billingManager.upgradeError.subscribe {
            // Observers get the raw response code before the text is chosen. A code not listed
            // below shows as Unknown followed by the number, e.g. 5 gives Unknown 5.
            upgradeError.value = it

            // Billing response codes
            val msg = when (it) {
                3 -> "Billing API version is not supported for the type requested"
                2 -> "Network connection is down"
                -1 -> "Play Store service is not connected now - potentially transient state."
                4 -> "Requested product is not available for purchase"
                6 -> "Fatal error during the API action"
                7 -> "Failure to purchase since item is already owned"
                8 -> "Failure to consume since item is not owned"
                else -> "Unknown $it"
            }

            showMessageDialog(msg)
        })
    }

    /**
     * Sends the purchase token and sku to the server to confirm the order. The progress dialog
     * stays up until the last handleResult callback dismisses it.
     */
    private fun verifyOrder(purchase: Purchase) {
        showDialog(true)
        val commonService = repositoryManager.obtainRetrofitService(CommonService::class.java)
        addSubscribe(
            commonService.paymentNotify(purchase.purchaseToken, purchase.sku)
                .schedulersTransformer()
                .handleResult({
                    val membership = it.responseJson.optInt("membership")

                    // A zero membership in the response counts as not upgraded, so none of the
                    // steps below run and no message is shown.
                    if (membership != 0) {

                        showPayDialog.call()

                        EventBusManager.getInstance().post(UpgradeSuccessEvent())
                        EventBusManager.getInstance().post(RefreshAccountUIEvent())

                        UserDataManager.instance.userStore.membership = membership

                    }
                }, {
                    // Failures are only toasted; the purchase is not sent again here.
                    toast(it.errorMessage())
                }, {
                    showDialog(false)
                })
        )
    }

    /**
     * Shares its name with the launchBillingFlow event but is what starts the purchase, passing
     * the caller's activity and account id to billingManager.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails, accountId: String) {
        billingManager.initiatePurchaseFlow(activity, skuDetails, accountId)
    }
}
