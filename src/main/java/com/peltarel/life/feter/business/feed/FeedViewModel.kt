/*
 * Runs the feed screen's network calls through the CommonService that RepositoryManager supplies,
 * and reports each outcome to the UI through single-fire live events. Every request passes through
 * schedulersTransformer and handleResult, and its subscription is registered with addSubscribe.
 * The feed list takes a second step: the raw JSON string goes to dataProcessing, which parses it,
 * drops expired feeds, prepares each remaining feed with FeedUtil, and then posts requestResult.
 * Like and dislike show a progress dialog first and hide it in handleResult's third callback.
 */
package com.peltarel.life.feter.business.feed

import android.app.Application
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.model.FeedCommentModel
import com.peltarel.life.feter.business.feed.model.FeedModel
import com.peltarel.life.feter.business.feed.span.TextClickSpanListener
import com.peltarel.life.feter.business.feed.util.FeedUtil
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import io.reactivex.Observable
import javax.inject.Inject

class FeedViewModel @Inject constructor(private val repositoryManager: RepositoryManager, application: Application) : MvxViewModel(application) {
    private val userDataManager: UserDataManager = UserDataManager.instance

    val requestResult = SingleLiveEvent<List<FeedModel>>()
    /**
     * Payload-free events such as this one and refreshFeedNotice are fired with call().
     */
    val requestError = SingleLiveEvent<Any>()
    val refreshFeedNotice = SingleLiveEvent<Any>()
    /**
     * Carries the list position passed to likeFeed, not the feed id, so the UI can find the
     * affected row.
     */
    val likeResult = SingleLiveEvent<Int>()
    val commentResult = SingleLiveEvent<Pair<Int, FeedCommentModel>>()
    val disLikeUser = SingleLiveEvent<String>()
    val blockUserResult = SingleLiveEvent<String>()

    fun requestFeedList(from: Int, offset: Int, listener: TextClickSpanListener) {
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java).feedList(from, offset)
            .schedulersTransformer()
            .handleResult({
                // Only the feed_list field goes on, as a string. It is parsed in a separate
                // Observable chain in dataProcessing.
                dataProcessing(it.responseJson.getString("feed_list"), listener)
            }, {
                requestError.call()
            }))
    }

    private fun dataProcessing(jsonData: String, listener: TextClickSpanListener) {
        val subscription = Observable.just(jsonData).map {
            // Keep only feeds whose expiry time (in seconds) is still in the future
            val feedList = JsonManager.parseArray(it, FeedModel::class.java).filter { it.expiredDt - System.currentTimeMillis() / 1000 > 0L }
            feedList.forEach {
                // Each kept feed is passed to FeedUtil with the click listener before the list is
                // emitted.
                FeedUtil.feedProcessing(context(), it, listener)
            }
            feedList
        }.schedulersTransformer().subscribe({
            requestResult.value = it
        }, {
            // A parse or processing exception lands here and fires requestError, the same event as
            // a failed request.
            requestError.call()
        })

        addSubscribe(subscription)
    }

    fun likeFeed(feedId: String, position: Int) {
        // The dialog is hidden only in the third callback, so every path of this request must
        // reach it.
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java).likeFeed(feedId)
            .schedulersTransformer()
            .handleResult({
                likeResult.value = position
            }, {
                toast(it.errorMessage())
            }, {
                showDialog(false)
            }))
    }

    /**
     * Empty reply fields mean a top-level comment. replyToName is never sent and only fills the
     * local model.
     */
    fun addComment(position: Int, feedId: String, message: String, replyTo: String = "", replyToName: String = "") {
        val param = mutableMapOf<String, Any>("feed_id" to feedId, "content" to message)

        val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
        val observable = when {
            // An empty replyTo selects commentPhoto with only feed_id and content. Otherwise
            // reply_to is added and commentReply is used.
            replyTo.isEmpty() -> service.commentPhoto(param)
            else -> {
                param["reply_to"] = replyTo
                service.commentReply(param)
            }
        }
        addSubscribe(observable.schedulersTransformer().handleResult({
            val id = it.responseJson.optString("ret")
            val userId = userDataManager.userStore.usrId
            val usrName = userDataManager.userStore.username

            // The comment model is built locally from the current user's stored id and name, with
            // only its id taken from the response's ret field.
            val model = FeedCommentModel(id, userId, usrName, replyTo, replyToName, message)
            commentResult.value = Pair(position, model)
        }, {
            toast(it.errorMessage())
        }))
    }

    fun refreshFeedNotice() {
        // The cache is cleared first. Because the error callback is empty, a failed request leaves
        // it empty and fires no event.
        LoginCacheStore.feedNoticeJson = ""
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java).feedNotifyList()
            .schedulersTransformer()
            .handleResult({
                val json = it.responseJson.optString("ret")
                LoginCacheStore.feedNoticeJson = json
                refreshFeedNotice.call()
            }, { }))
    }

    fun disLikeUser(userId: String) {
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java).disLikeUser(userId)
            .schedulersTransformer()
            .handleResult({
                disLikeUser.value = userId
            }, {
                toast(it.errorMessage())
            }, {
                showDialog(false)
            }))
    }

    fun report(userId: String, reason: String, reasonId: Int) {
        // Unlike like and dislike, reporting shows no progress dialog and emits no event; success
        // only shows a toast.
        val params = mutableMapOf<String, Any>("prof_id" to userId, "reason" to reason, "reason_id" to reasonId)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java).reportAbuse(params)
            .schedulersTransformer()
            .handleResult({
                toast(context().getString(R.string.reported_success_will_process_it_within_24hours))
            }, {
                toast(it.errorMessage())
            }))
    }
}
