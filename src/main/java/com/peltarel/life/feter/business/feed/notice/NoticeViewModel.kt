/*
 * Loads the notice list for the feed and exposes it as one-shot events. request fetches the list,
 * reads the "ret" field of the response JSON as a string and hands it to dataProcessing.
 * dataProcessing parses it into FeedNoticeModel items, attaches a reply span to each item that
 * qualifies and posts the list to requestResult. A failed fetch posts its ApiException to
 * requestError instead. Both subscriptions are handed to addSubscribe.
 */
package com.peltarel.life.feter.business.feed.notice

import android.app.Application
import com.peltarel.life.feter.business.feed.model.FeedNoticeModel
import com.peltarel.life.feter.business.feed.span.TextClickSpanListener
import com.peltarel.life.feter.business.feed.util.FeedUtil
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.JsonManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import io.reactivex.Observable
import javax.inject.Inject

class NoticeViewModel @Inject constructor(private val repositoryManager: RepositoryManager, application: Application): MvxViewModel(application) {

    /**
     * Receives the parsed list, with any reply spans already attached, once per successful
     * request.
     */
    val requestResult = SingleLiveEvent<List<FeedNoticeModel>>()
    val requestError = SingleLiveEvent<ApiException>()

    /**
     * The listener is not used here; it is carried through to each span built by
     * makeNoticeCommentSpan.
     */
    fun request(listener: TextClickSpanListener){
        val disposable = repositoryManager.obtainRetrofitService(CommonService::class.java)
            .feedNotifyList()
            .schedulersTransformer()
            .handleResult({
                // The payload is a JSON array held as a string under "ret", and parsing is left to
                // dataProcessing.
                val result = it.responseJson.getString("ret")
                dataProcessing(result, listener)
            },{
                requestError.value = it
            })

        addSubscribe(disposable)
    }



    private fun dataProcessing(result: String, textClickSpanListener: TextClickSpanListener) {

        // Parsing and span building both run inside map, so the list is published only after every
        // item has been processed.
        val disposable = Observable.just(result)
            .map { data ->
                val list = JsonManager.parseArray(data, FeedNoticeModel::class.java)
                for (feedModel in list) {
                    if (feedModel.actionContent != null){
                        val notifyContent = feedModel.actionContent!!
                        // Only items with a non-empty replyUsername and non-null replyUserId and
                        // content get a span.
                        if (!notifyContent.replyUsername.isNullOrEmpty() && notifyContent.replyUserId != null && notifyContent.content != null) {
                            feedModel.replyContentSpan = FeedUtil.makeNoticeCommentSpan(
                                context(),
                                feedModel.actionContent!!.replyUsername!!,
                                feedModel.actionContent!!.replyUserId!!,
                                feedModel.actionContent!!.content!!,
                                textClickSpanListener
                            )
                        }
                    }
                }
                list
            }
            .schedulersTransformer()
            .subscribe {
                requestResult.value = it
            }
        addSubscribe(disposable)
    }

}
