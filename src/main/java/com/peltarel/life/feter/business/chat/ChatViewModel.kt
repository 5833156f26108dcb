/*
 * Runs the actions a chat screen takes on another user: fetching a profile, reporting, blocking
 * and disliking. Each is one Retrofit call registered with addSubscribe and run through
 * schedulersTransformer. Errors from report, block and dislike are shown as a toast of the
 * ApiException's message. Block and dislike signal success through SingleLiveEvents with no
 * payload. A profile fetch only posts a RefreshBadgeUIEvent on the event bus.
 */
package com.peltarel.life.feter.business.chat

import android.app.Application

import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.RefreshBadgeUIEvent
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.quavimex.base.bus.EventBusManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent

import javax.inject.Inject

class ChatViewModel @Inject constructor(private val repositoryManager: RepositoryManager,
                                        application: Application) : MvxViewModel(application) {
    val blockUser = SingleLiveEvent<Any>()

    val disLikeUser = SingleLiveEvent<Any?>()

    fun getUserProfile(uid: String) {
        this.addSubscribe(
            repositoryManager.obtainRetrofitService(UserService::class.java)
                .getUserProfile(uid)
                .schedulersTransformer()
                .handleResult({
                    // The parsed profile is not used further; on success only the badge refresh
                    // event is posted.
                    val profile = JsonManager.parseObject(it.responseJson.toString(), UserProfile::class.java)
                    EventBusManager.getInstance().post(RefreshBadgeUIEvent())
                }, {
                })
        )
    }

    fun report(userId: String, reason: String, reasonId: Int) {
        // The request body keys are prof_id, reason and reason_id, and the map mixes String and
        // Int values.
        val params = mutableMapOf(Pair("prof_id", userId), Pair("reason", reason), Pair("reason_id", reasonId))
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .reportAbuse(params).schedulersTransformer().handleResult({
                this@ChatViewModel.toast(context().getString(R.string.reported_success_will_process_it_within_24hours))
            }, {
                this@ChatViewModel.toast(it.errorMessage())
            }))
    }

    fun blockUser(userId: String) {
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .blockUser(userId).schedulersTransformer().handleResult({
                // call() fires the event with no payload, so the observer learns only that the
                // block succeeded.
                blockUser.call()
            }, {
                toast(it.errorMessage())
            }))
    }

    fun disLikeUser(userId: String) {
        // Only dislike shows a busy dialog, and it is cleared by the third callback given to
        // handleResult.
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .disLikeUser(userId).schedulersTransformer().handleResult({
                disLikeUser.call()
            }, {
                toast(it.errorMessage())
            }, {
                showDialog(false)
            }))
    }
}
