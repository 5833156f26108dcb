/*
 * Keeps the main screen's account, push and version state in step with the server. Profile
 * refreshes run on init and on return to foreground, the push badge is reset on going to
 * background, and the version check runs on each resume until one succeeds. Server calls go
 * through Retrofit services from repositoryManager, schedulersTransformer and handleResult, and
 * each resulting disposable goes to addSubscribe. The first successful profile refresh of a
 * non-VIP user subscribes to billingManager.upgradePurchase, and verifyOrder sends each purchase
 * it emits to the server.
 */
package com.peltarel.life.feter.business.main

import android.app.Application
import com.android.billingclient.api.Purchase
import com.peltarel.life.feter.busevent.RefreshAccountUIEvent
import com.peltarel.life.feter.busevent.RefreshBadgeUIEvent
import com.peltarel.life.feter.busevent.UpgradeSuccessEvent
import com.peltarel.life.feter.business.main.model.VersionModel
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.billing.BillingManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.quavimex.base.bus.EventBusManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MainViewModel @Inject constructor(
    internal val billingManager: BillingManager,
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    internal val userDataManager = UserDataManager.getInstance()
    val checkVersion = SingleLiveEvent<VersionModel>()
    /**
     * Set only inside the success handler of checkUpdate, so a failed check is tried again on the
     * next onResume.
     */
    private var hasCheckedVersion: Boolean = false
    /**
     * Becomes true after the first successful profile refresh, so later refreshes never add a
     * second upgradePurchase subscription.
     */
    internal var hasRefreshUser = false

    fun init() {
        refreshUser()
        // Passing null makes registerFcmToken fetch the current token from Firebase instead.
        registerFcmToken(null)
    }

    fun onBecameForeground() {
        refreshUser()
    }

    override fun onResume() {
        super.onResume()
        if (!hasCheckedVersion) {
            checkUpdate()
        }
    }

    fun onBecameBackground() {
        resetPushBadge()
    }

    private fun resetPushBadge() {
        // Both handlers are empty, so success and failure of the badge reset are ignored.
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .resetPushBadge()
            .schedulersTransformer()
            .handleResult({
            }, {
            })
        )
    }

    fun registerFcmToken(token: String?) {
        if (token.isNullOrEmpty()) {
            // No token given: fetch the current one from Firebase first
            val disposable = Observable.create<String> { emitter ->
                FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(OnCompleteListener { task ->
                        if (emitter.isDisposed) {
                            return@OnCompleteListener
                        }
                        // Reading task.result on a failed task can throw, so the catch sends that
                        // exception to onError instead.
                        try {
                            val token = task.result?.token
                            // Success alone is not enough: an empty token is also an error,
                            // reported with the task's exception or with UnknownError when it has
                            // none.
                            if (task.isSuccessful && !token.isNullOrEmpty()) {
                                emitter.onNext(token!!)
                            } else {
                                emitter.onError(task.exception ?: UnknownError())
                            }
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    })
            }
                .observeOn(Schedulers.io())
                .flatMap {
                    repositoryManager.obtainRetrofitService(UserService::class.java)
                        .deviceToken(it)
                }
                .schedulersTransformer()
                .handleResult({
                }, {
                })
            addSubscribe(disposable)
        } else {
            addSubscribe(repositoryManager.obtainRetrofitService(UserService::class.java)
                .deviceToken(token)
                .schedulersTransformer()
                .handleResult({
                }, {
                })
            )
        }
    }

    internal fun verifyOrder(purchase: Purchase) {
        val disposable = repositoryManager.obtainRetrofitService(CommonService::class.java)
            .paymentNotify(purchase.purchaseToken, purchase.sku)
            .schedulersTransformer()
            .handleResult({
                //成功才更新
                val membership = it.responseJson.optInt("membership")
                // optInt gives 0 when membership is missing, so no change is made then; a response
                // with membership 2 stores 2 and posts both events.
                if (membership != 0) {
                    userDataManager.userStore.membership = membership
                    EventBusManager.getInstance().post(UpgradeSuccessEvent())
                    EventBusManager.getInstance().post(RefreshAccountUIEvent())
                }
            }, {
            })
        addSubscribe(disposable)
    }

    fun refreshUser() {
        addSubscribe(
            repositoryManager.obtainRetrofitService(UserService::class.java)
                .refreshUserProfile()
                .schedulersTransformer()
                .handleResult({
                    // The parsed profile is stored before the events are posted, so handlers read
                    // the refreshed user.
                    userDataManager.parseSaveUser(it.responseJson)
                    EventBusManager.getInstance().post(RefreshAccountUIEvent())
                    EventBusManager.getInstance().post(RefreshBadgeUIEvent())
                    // isVip is checked against the profile just saved, so a VIP user never
                    // subscribes here.
                    if (!hasRefreshUser && !userDataManager.isVip()) {
                        val disposable = billingManager.upgradePurchase
                            .subscribe { purchase ->
                                //验证这笔订单请求服务端
                                verifyOrder(purchase)
                            }
                        addSubscribe(disposable)
                    }
                    // Set even when the user is VIP, so a later downgrade in the same session does
                    // not add the subscription.
                    hasRefreshUser = true
                }, {
                })
        )
    }

    private fun checkUpdate() {
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .checkVersion()
            .schedulersTransformer()
            .handleResult({
                // The JSON object is turned back into a string because JsonManager parses from
                // text.
                val responseString = it.responseJson.toString()
                val model = JsonManager.parseObject(responseString, VersionModel::class.java)
                // Posted through a SingleLiveEvent, so the version result is delivered as a single
                // event.
                checkVersion.value = model
                hasCheckedVersion = true
            }, {
            })
        )
    }
}
