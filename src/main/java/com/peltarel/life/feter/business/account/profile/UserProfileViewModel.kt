/*
 * Loads a user's profile, reports abuse and likes users through Retrofit services obtained from
 * RepositoryManager, and hands the results to the view through single-shot live events and
 * event-bus posts. Each request is registered with addSubscribe, runs through
 * schedulersTransformer, and is split by handleResult into a success callback and an error
 * callback. getUserProfile also stores the profile locally when it belongs to the signed-in user.
 * likeUser hides the like button after a successful like and, when the response reports a match,
 * fires userMatched and NewMatchedEvent.
 */
package com.peltarel.life.feter.business.account.profile

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.NewMatchedEvent
import com.peltarel.life.feter.busevent.RefreshAccountUIEvent
import com.peltarel.life.feter.busevent.RefreshBadgeUIEvent
import com.peltarel.life.feter.busevent.UserActionEvent
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand

import javax.inject.Inject

@Suppress("unused")
class UserProfileViewModel @Inject constructor(
        private val repositoryManager: RepositoryManager,
        app: Application) : MvxViewModel(app) {
    private val userDataManager = UserDataManager.instance
    val renderUserProfile: SingleLiveEvent<UserProfile> = SingleLiveEvent()
    /**
     * Fired with call() and no payload, only so the view learns that the profile load failed; the
     * toast shows the message.
     */
    val requestError: SingleLiveEvent<Any> = SingleLiveEvent()
    val userMatched: SingleLiveEvent<UserProfile> = SingleLiveEvent()
    /**
     * Starts hidden, and in this class it is only ever set back to false, after a successful like.
     */
    val likeButtonShow = MutableLiveData<Boolean>(false)
    val backOnClickCommand = BindingCommand<Any>(BindingAction { finish() })
    /**
     * Does not call likeUser directly; it forwards a click on R.id.likeButton through clickView,
     * using a copy of fragmentEvent.
     */
    val likeOnClickCommand = BindingCommand<Any>(BindingAction { clickView(fragmentEvent.copy(R.id.likeButton)) })
    fun getUserProfile(uid: String) {
        addSubscribe(
                repositoryManager
                        .obtainRetrofitService(UserService::class.java)
                        .getUserProfile(uid)
                        .schedulersTransformer()
                        .handleResult({
                            // The response JSON is turned into a string and then parsed into a
                            // UserProfile, so the view gets a typed object.
                            val profile = JsonManager.parseObject(it.responseJson.toString(), UserProfile::class.java)
                            // Only the signed-in user's own profile overwrites the stored account
                            // data, so viewing another user leaves the local account untouched.
                            if (userDataManager.userStore.usrId == profile.usrId) {
                                // 收到自己的資料時，儲存下來並刷新帳號畫面
                                userDataManager.parseSaveUser(it.responseJson)
                                EventBusManager.getInstance().post(RefreshAccountUIEvent())
                            }
                            // The badge refresh is posted on every successful load, whether or not
                            // the profile is the user's own.
                            EventBusManager.getInstance().post(RefreshBadgeUIEvent())
                            // Emitted last, after any local save and event posts.
                            renderUserProfile.value = profile
                        }, {
                            toast(it.errorMessage())
                            requestError.call()
                        })
        )
    }

    fun report(userId: String, reason: String, reasonId: Int) {
        // The request body map mixes String and Int values under the prof_id, reason and reason_id
        // keys.
        addSubscribe(repositoryManager
                .obtainRetrofitService(CommonService::class.java)
                .reportAbuse(mutableMapOf("prof_id" to userId, "reason" to reason, "reason_id" to reasonId))
                .schedulersTransformer()
                .handleResult({
                    toast(context().getString(R.string.reported_success_will_process_it_within_24hours))
                }, {
                    toast(it.errorMessage())
                })
        )
    }

    fun likeUser(user: UserProfile) {
        // The loading dialog opens before the request, and the third handleResult callback closes
        // it.
        showDialog(true)
        addSubscribe(repositoryManager
                .obtainRetrofitService(CommonService::class.java)
                .likeUser(user.usrId)
                .schedulersTransformer()
                .handleResult({
                    likeButtonShow.value = false
                    // optInt returns 0 when the key is missing, so a response without matched
                    // counts as no match.
                    val isMatched = it.responseJson.optInt("matched") == 1
                    if (isMatched) {
                        userMatched.value = user
                        EventBusManager.getInstance().post(NewMatchedEvent(user))
                    }
                    // Posted after every successful like; for example, a response with matched 0
                    // posts UserActionEvent(user, true, false) and no NewMatchedEvent.
                    EventBusManager.getInstance().post(UserActionEvent(user, true, isMatched))
                }, {
                    toast(it.errorMessage())
                }, { showDialog(false) })
        )
    }
}
