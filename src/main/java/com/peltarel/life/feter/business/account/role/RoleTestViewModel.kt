/*
 * Fetches the quiz questions and submits their scores. getQuestions parses the response's "ret"
 * array into CacheStore.questions and publishes it through requestResult; on failure it toasts and
 * emits requestError instead. predictRoles builds a form map from the cached scores and posts it
 * while a progress dialog is shown. On success it clears the scores and finishes with the returned
 * int under "role_test". The fragment reads and writes the same cached list.
 */
package com.peltarel.life.feter.business.account.role

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.peltarel.life.feter.business.account.role.model.RolesTestQuestionModel
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import javax.inject.Inject

class RoleTestViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    var requestResult: SingleLiveEvent<List<RolesTestQuestionModel>> = SingleLiveEvent()
    /**
     * True while a question fetch is in flight; the fragment sets it to false itself when it uses
     * the cache.
     */
    var loading: MutableLiveData<Boolean> = MutableLiveData(false)
    var requestError: SingleLiveEvent<ApiException> = SingleLiveEvent()

    fun getQuestions() {
        loading.value = true
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java).questionsList()
            .schedulersTransformer()
            .handleResult({
                // The cache is filled before the event fires, so later calls to next and
                // predictRoles work on this same list.
                CacheStore.questions = JsonManager.parseArray(
                    it.responseJson.optString("ret"),
                    RolesTestQuestionModel::class.java
                )
                requestResult.value = CacheStore.questions
                loading.value = false
            }, {
                toast(it.errorMessage())
                requestError.value = it
                loading.value = false
            })
        )
    }

    fun predictRoles() {
        // With nothing cached, no request is made and no dialog is shown.
        if (CacheStore.questions.isNullOrEmpty()) return
        val body = mutableMapOf<String, Int>().apply {
            CacheStore.questions!!.forEach {
                // Keys take the form "data[id]", e.g. id 7 with score 3 gives data[7]=3.
                // Unanswered questions (score 0) are sent as 1. Scores are reset to 0 once the
                // request succeeds.
                this["data[${it.id}]"] = if (it.score == 0) 1 else it.score//未选择的置1
            }
        }
        // The dialog is hidden in handleResult's third callback.
        showDialog(true)
        addSubscribe(
            repositoryManager.obtainRetrofitService(CommonService::class.java).predict(body)
                .schedulersTransformer()
                .handleResult({
                    // Scores are cleared so the reused cached list starts unanswered next time. A
                    // "ret" of 2 finishes with role_test=2.
                    CacheStore.questions?.forEach { question -> question.score = 0 }
                    finishWithBundle(bundleOf("role_test" to it.responseJson.optInt("ret")))
                }, {
                    toast(it.errorMessage())
                }, {
                    showDialog(false)
                })
        )
    }
}
