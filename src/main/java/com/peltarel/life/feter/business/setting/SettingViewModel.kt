/*
 * Backs the settings screen. It exposes text fields for display, routes every button click through
 * one command, and runs three server calls that each show the progress dialog and hide it in their
 * last callback. Logout reports its outcome through the logout event as true or false.
 * changeSetting sends one key-value change and only toasts failures, and resetDislike posts
 * ReSearchEvent on success.
 */
package com.peltarel.life.feter.business.setting

import android.app.Application
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingCommand
import com.quavimex.mvvm.binding.command.BindingConsumer

import javax.inject.Inject

class SettingViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager,
    application: Application
) : MvxViewModel(application) {

    /**
     * The singleton is captured once, and only its stored email is read here.
     */
    private val userDataManager = UserDataManager.instance

    val logout = SingleLiveEvent<Boolean>()

    /**
     * distance, matchGender and ageRange start empty and are never set in this class.
     */
    val distance = MutableLiveData<String>("")
    val matchGender = MutableLiveData<String>("")
    val ageRange = MutableLiveData<String>("")
    val email = MutableLiveData<String>("")
    /**
     * Shown as the word Version followed by the app's version name.
     */
    val appVersion = MutableLiveData<String>("Version ${AndroidUtils.getVersionName(getApplication<Application>())}")

    val settingsOnClickCommand = BindingCommand(BindingConsumer<View> {
        // Every click except the logout button is passed on as a copy of fragmentEvent carrying
        // the clicked view's id; the logout button runs the network call instead.
        if (it.id != R.id.btnLogout) {
            clickView(fragmentEvent.copy(it.id))
        } else {
            logout()
        }
    })

    init {
        // Read once at construction, so a later change in userStore is not reflected here.
        email.value = userDataManager.userStore.email
    }

    private fun logout() {
        showDialog(true)
        addSubscribe(
            repositoryManager.obtainRetrofitService(UserService::class.java)
                .logout()
                .schedulersTransformer()
                .handleResult({
                    // Success and failure both set a value, so observers learn the result either
                    // way; a failure reports false with no error message.
                    logout.value = true
                }, {
                    logout.value = false
                }, {
                    showDialog(false)
                })
        )
    }

    fun changeSetting(key: String, value: Int) {
        showDialog(true)
        // Sends a map with exactly one entry, e.g. key k and value 3 becomes {k=3}. Success does
        // nothing, so the fields above are not updated here.
        addSubscribe(
            repositoryManager.obtainRetrofitService(UserService::class.java)
                .settings(mutableMapOf(key to value))
                .schedulersTransformer()
                .handleResult({
                }, {
                    toast(it.errorMessage())
                }, {
                    showDialog(false)
                })
        )
    }

    fun resetDislike() {
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
            .resetDislike()
            .schedulersTransformer()
            .handleResult({
                // Tells other subscribers to search again once the server accepts the reset.
                EventBusManager.getInstance().post(ReSearchEvent())
            }, {
                toast(it.errorMessage())
            }, {
                showDialog(false)
            }))
    }
}
