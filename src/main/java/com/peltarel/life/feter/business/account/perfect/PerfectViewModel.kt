/*
 * Supports a profile editing screen through data binding. Click commands pass view ids to
 * clickView, and LiveData fields hold the about-me text, photo Uri and visibility flags.
 * updateEmail either changes the email or requests verification, and update sends the other
 * profile fields as a multipart form. Both requests show the loading dialog before subscribing and
 * hide it in finallyFunc. On failure they toast the error message, and on success they report
 * through the SingleLiveEvent fields.
 */
package com.peltarel.life.feter.business.account.perfect

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.peltarel.life.feter.R
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand
import com.quavimex.mvvm.binding.command.BindingConsumer
import java.io.File
import java.util.LinkedHashMap
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

class PerfectViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager, application: Application
):MvxViewModel(application){
    /**
     * Shared user data singleton; updateEmail reads its stored email and updates it.
     */
    private val userDataManager = UserDataManager.instance

    val updateSuccess = SingleLiveEvent<JSONObject>()
    val updateEmailSuccess = SingleLiveEvent<String>()
    val backShow = MutableLiveData<Boolean>()
    val editProfileItem = MutableLiveData<String>()
    val aboutMe = MutableLiveData<String>("")
    val photoUri = MutableLiveData<Uri>()
    val editContainerShow = MutableLiveData<Boolean>()
    val aboutMeShow = MutableLiveData<Boolean>()
    val uploadPhotoShow = MutableLiveData<Boolean>()
    val lastStep = MutableLiveData<Boolean>()
    val aboutTextChange = MutableLiveData<String>()

    /**
     * Each click command copies fragmentEvent with one view id and passes it to clickView, so
     * click handling is keyed by view id rather than done in the command.
     */
    val selectOnClickCommand:BindingCommand<Any> = BindingCommand(object :BindingAction{
        override fun call() {
            clickView(fragmentEvent.copy(R.id.editProfileItem))
        }
    })

    val photoOnClickCommand:BindingCommand<Any> = BindingCommand(object :BindingAction{
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnUploadPhoto))
        }
    })

    val backOnClickCommand:BindingCommand<Any> = BindingCommand(object :BindingAction{
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnBack))
        }
    })

    val nextOnClickCommand:BindingCommand<Any> = BindingCommand(object :BindingAction{
        override fun call() {
            clickView(fragmentEvent.copy(R.id.btnNext))
        }
    })

    /**
     * aboutme 文本改变时调用*/
    val textChangedCommand: BindingCommand<String> = BindingCommand(object :BindingConsumer<String>{
        override fun call(t: String) {
            aboutTextChange.value = t
        }
    })

    fun updateEmail(email:String){
        val storedEmail = userDataManager.userStore.email
        val emailChanged = storedEmail != email
        showDialog(true)
        val observable = when(emailChanged){
            true ->repositoryManager.obtainRetrofitService(UserService::class.java).updateEmail(email)
            false->repositoryManager.obtainRetrofitService(UserService::class.java).emailVerify()
        }
        addSubscribe(
            handleResult(observable.schedulersTransformer(),
                successFunc = {
                    if (emailChanged){
                        userDataManager.userStore.email = email
                    }
                    updateEmailSuccess.value = email
                },
                errorFunc = {
                    toast(it.errorMessage())
                },
                finallyFunc = {
                    showDialog(false)
                })
        )
    }

    fun update(params:MutableMap<String, Any>){
        // Copying into a new map means removing email leaves the caller's map unchanged, so email
        // is never part of this form. The LinkedHashMap keeps the caller's iteration order for the
        // form parts.
        val linkedHashMap = LinkedHashMap<String, Any>()
        linkedHashMap.putAll(params)
        linkedHashMap.remove("email")
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        for (entry in linkedHashMap.entries) {
            val key: String = entry.key
            val value = entry.value
            // A public_photo value is treated as a file path and sent as a part named file that
            // uses the file's name, so the value /x/p.jpg gives the filename p.jpg. Every other
            // entry is sent as a text part made with toString.
            if ("public_photo" == key) {
                val file = File(value.toString())
                builder.addFormDataPart(
                    "file",
                    file.name,
                    file.asRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
                )
            } else {
                builder.addFormDataPart(key, value.toString())
            }
        }
        showDialog(true)
        addSubscribe(
            handleResult(
                repositoryManager.obtainRetrofitService(UserService::class.java).updateWithPhoto(builder.build()).schedulersTransformer(),
                successFunc = {
                    updateSuccess.value = (it.responseJson)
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
