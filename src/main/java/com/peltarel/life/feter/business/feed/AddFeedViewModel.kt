/*
 * Backs the add-feed screen. LiveData fields hold whether the delete button shows and the chosen
 * viewable and timeline text. The click commands pass view ids through clickView for the fragment
 * to act on. addFeed checks the input, builds a multipart form, sends it through CommonService and
 * publishes the parsed FeedModel on addFeedResult, or shows a toast with the error. The progress
 * dialog opens before the request and is closed in the finally callback, whether the request
 * succeeds or fails.
 */
package com.peltarel.life.feter.business.feed

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.model.FeedModel
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.JsonManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AddFeedViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    val addFeedResult = SingleLiveEvent<FeedModel>()
    val showDeleteButton = MutableLiveData(false)
    val viewableToValue = MutableLiveData("")
    val timelineValue = MutableLiveData("")
    val deleteClickCommand = BindingCommand<Any>(BindingAction {
        // The button is hidden before the click is forwarded, so the fragment sees it already
        // gone.
        showDeleteButton.value = false
        clickView(fragmentEvent.copy(R.id.btnDelete))
    })
    val photoClickCommand = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.sdvPhoto))
    })
    val viewableClickCommand = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.layoutViewable))
    })
    val timelineClickCommand = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.layoutTimeline))
    })

    fun addFeed(
        timeline: String,
        viewable: String,
        content: String = "",
        imagePath: String = ""
    ) {

        // A post needs text or an image. If both are empty, only the tips dialog is shown and no
        // request is sent.
        if (content.isEmpty() && imagePath.isEmpty()) {
            showMessageDialog(context().getString(R.string.share_feed_tips))
            return
        }

        showDialog(true)

        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (imagePath.isNotEmpty()) {
            // The file is not read here. asRequestBody streams it when the request body is
            // written, so a bad path fails during the call and reaches errorFunc.
            val file = File(imagePath)
            multipartBuilder.addFormDataPart(
                "file", file.name,
                file.asRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
            )
        }
        // These three parts are always sent. When only an image is posted, content goes out as an
        // empty string.
        multipartBuilder.addFormDataPart("timeline", timeline)
        multipartBuilder.addFormDataPart("viewable", viewable)
        multipartBuilder.addFormDataPart("content", content)

        addSubscribe(
            repositoryManager.obtainRetrofitService(CommonService::class.java)
                .addFeed(multipartBuilder.build())
                .schedulersTransformer()
                .handleResult(
                    successFunc = {
                        addFeedResult.apply {
                            // The response's "feed" field is read with optString, which gives an
                            // empty string if the key is missing. It is then parsed into a
                            // FeedModel.
                            value = JsonManager.parseObject(
                                it.responseJson.optString("feed"),
                                FeedModel::class.java
                            )
                        }
                    },
                    errorFunc = {
                        toast(it.errorMessage())
                    },
                    finallyFunc = {
                        showDialog(false)
                    })
        )
    }
}
