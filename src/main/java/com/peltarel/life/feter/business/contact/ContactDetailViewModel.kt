/*
 * Loads pages of liked-me user profiles from CommonService.likedMeList and registers the
 * subscription through addSubscribe. It publishes each page, or the error, as a one-shot event
 * tagged with the request's from value, so observers can tell a refresh from a later page.
 */
package com.peltarel.life.feter.business.contact

import android.app.Application

import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.manager.JsonManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent

import javax.inject.Inject

/**
 * The users who liked me, a page at a time. Results and errors carry the from value they were
 * requested with (0 is a refresh).
 */
class ContactDetailViewModel @Inject constructor(private val repositoryManager: RepositoryManager,
                                                 application: Application) : MvxViewModel(application) {
    val requestDataResult = SingleLiveEvent<Pair<Int, List<UserProfile>>>()
    val requestDataError = SingleLiveEvent<Pair<Int, ApiException>>()

    fun requestList(from: Int, offset: Int) {
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .likedMeList(from, offset).schedulersTransformer()
            .handleResult({
                // The response's "data" field is parsed into a list of UserProfile objects.
                val dataList = JsonManager.parseArray(it.responseJson.getString("data"), UserProfile::class.java)
                requestDataResult.value = Pair(from, dataList)
            }, {
                // Errors carry from as well, so a failed refresh and a failed next page can be
                // handled differently.
                requestDataError.value = Pair(from, it)
            }))
    }
}
