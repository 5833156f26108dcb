/*
 * Loads a paged list of users who liked the current user, and sends like requests, through the
 * common Retrofit service. Each request is registered with addSubscribe and run through
 * schedulersTransformer. Results reach the view only through the SingleLiveEvent fields: a list
 * result arrives as a pair of the request's starting index and the parsed profiles, and a list
 * failure arrives as the ApiException. A failed like shows a toast instead.
 */
package com.peltarel.life.feter.business.chat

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

class ChatListViewModel @Inject constructor(private val repositoryManager: RepositoryManager,
                                            application: Application) : MvxViewModel(application) {
    /**
     * The first value is the from argument given to requestList, so the observer knows which start
     * position the list belongs to.
     */
    val requestDataResult = SingleLiveEvent<Pair<Int, List<UserProfile>>>()
    val requestDataError = SingleLiveEvent<ApiException>()

    fun requestList(from: Int, offset: Int) {
        ChatListViewModel@this.addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .likedMeList(from, offset).schedulersTransformer()
            .handleResult({
                // The data field of the response JSON is parsed as an array of UserProfile.
                val dataList = JsonManager.parseArray(it.responseJson.getString("data"), UserProfile::class.java)
                requestDataResult.value = Pair(from, dataList)
            }, {
                // Inside this callback, it is the ApiException.
                requestDataError.value = it
            }))
    }

    fun likeUser(user: UserProfile) {
        // The dialog shown here is hidden only by the third callback passed to handleResult. A
        // successful like triggers no other action.
        showDialog(true)
        ChatListViewModel@this.addSubscribe(
            repositoryManager.obtainRetrofitService(CommonService::class.java)
                .likeUser(user.usrId).schedulersTransformer()
                .handleResult({
                }, {
                    this@ChatListViewModel.toast(it.errorMessage())
                }, {
                    showDialog(false)
                }))

    }
}
