/*
 * Loads invite data from CommonService and hands it to the fragment as events. It also turns view
 * clicks into click events. The fragment calls getShareUrl(). The result goes out through
 * requestSuccess or requestError, and the subscription is registered with addSubscribe.
 */
package com.peltarel.life.feter.business.account.invite

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingCommand
import com.quavimex.mvvm.binding.command.BindingConsumer

import javax.inject.Inject

import org.json.JSONObject

class InviteViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {
    val requestSuccess = SingleLiveEvent<JSONObject>()
    val requestError = SingleLiveEvent<Any>()
    val inviteNumber = MutableLiveData<String>("")

    fun getShareUrl() {
        repositoryManager.obtainRetrofitService(CommonService::class.java)
            .getShareUrl()
            .schedulersTransformer()
            .handleResult({
                // The whole response JSON is forwarded; the fragment pulls the "ret" object from
                // it.
                requestSuccess.value = it.responseJson
            }, {
                toast(it.errorMessage())
                // After the error toast, this event lets the fragment stop the spinner and show
                // the error text.
                requestError.call()
            }).let { addSubscribe(it) }
    }

    /**
     * Forwards the clicked view's id via clickView. The fragment observes this in
     * uc.clickViewEvent and branches on the id.
     */
    val inviteClickCommand = BindingCommand<View>(BindingConsumer {
        clickView(fragmentEvent.copy(it.id))
    })
}
