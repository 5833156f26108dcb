/*
 * Deletes or deactivates the user's account on the server, sending a reason text and id, and
 * reports success through the logout event. Both methods follow the same path: show a dialog, get
 * the UserService from the repository manager, apply the scheduler transformer, then pass success,
 * error and closing callbacks to handleResult and register the result with addSubscribe. Observers
 * can tell the two outcomes apart only by the event's value.
 */
package com.peltarel.life.feter.business.account.delete

import android.app.Application
import com.peltarel.life.feter.data.ApiResponse
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.UserService
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import javax.inject.Inject

class DeleteViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    /**
     * Set to true after a successful delete and false after a successful disable; errors only
     * toast and never set it.
     */
    val logout = SingleLiveEvent<Boolean>()

    fun delete(reason: String, reasonId: Int) {
        showDialog(true)
        addSubscribe(
            repositoryManager
                .obtainRetrofitService(UserService::class.java)
                .delete(reason, reasonId).schedulersTransformer().handleResult(
                    {
                        logout.value = true
                    },
                    {
                        toast(it.errorMessage())
                    },
                    {
                        // Closes the dialog that was opened before the request was made.
                        showDialog(false)
                    }
                )
        )
    }

    fun disable(reason: String, reasonId: Int) {
        showDialog(true)
        addSubscribe(
            repositoryManager
                .obtainRetrofitService(UserService::class.java)
                .disable(reason, reasonId).schedulersTransformer().handleResult(
                    {
                        // False, not true, is what separates a deactivation from a deletion for
                        // observers of logout.
                        logout.value = false
                    },
                    {
                        toast(it.errorMessage())
                    },
                    {
                        showDialog(false)
                    }
                )
        )
    }
}
