/*
 * Holds the profile-edit screen's state: each pick-list field keeps its shown text in a LiveData
 * plus a numeric key, and its click command passes a copy of fragmentEvent carrying the tapped
 * layout id to clickView. updateProfile compares these values with userStore, sends only the
 * changed fields, writes them back to the store in a bulk edit, posts refresh events and finishes.
 * The photo methods each call a CommonService endpoint, then copy the result into userStore, and
 * some public-photo paths post RefreshAccountUIEvent. Every request shows the dialog first and
 * hides it again in the finally callback.
 */
package com.peltarel.life.feter.business.account.edit

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.facebook.drawee.backends.pipeline.Fresco
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.busevent.RefreshAccountUIEvent
import com.peltarel.life.feter.business.account.edit.adapter.MaxPhotoAdapter
import com.peltarel.life.feter.data.ApiResponse
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import com.quavimex.mvvm.binding.command.BindingAction
import com.quavimex.mvvm.binding.command.BindingCommand
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditViewModel @Inject constructor(private val repositoryManager: RepositoryManager, application: Application) : MvxViewModel(application) {
    /**
     * A key of 0 means nothing was picked, and updateProfile never sends it.
     */
    var userGenderKey = 0
    val userGender = MutableLiveData("")
    /**
     * The copied event carries the layout id, so clickView can tell which picker the fragment
     * should open.
     */
    val userGenderOnClickCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.genderLayout))
    })
    var userOrientationKey = 0
    val userOrientation = MutableLiveData("")
    val userOrientationOnClickCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.orientationLayout))
    })
    val userBirthday = MutableLiveData("")
    val userBirthdayOnClickCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.birthdayLayout))
    })
    /**
     * Unlike the other keys this is a Long, matching user.role, and 0L is skipped in the same way.
     */
    var userRoleKey = 0L
    val userRole = MutableLiveData("")
    val userRoleOnClickCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.roleLayout))
    })
    var userKinkyForKey = 0
    val userKinkyFor = MutableLiveData("")
    val userKinkyForOnClickCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        clickView(fragmentEvent.copy(R.id.kinkyForLayout))
    })
    val userAbout = MutableLiveData("")

    private val userDataManager = UserDataManager.instance

    /**
     * Builds a map of only the fields that differ from userStore. For example, with userGenderKey
     * = 2 and a stored gender of 2, no "gender" entry is added. An empty map ends the screen with
     * no request.
     */
    fun updateProfile() {
        val data = linkedMapOf<String, Any>()
        userDataManager.userStore.let { user ->
            userAbout.value.let {
                // Empty or null text is never sent, so this path cannot clear the stored about
                // text.
                if (!it.isNullOrEmpty() && it != user.aboutMe) {
                    data["about_me"] = it
                }
            }
            if (userGenderKey != 0 && userGenderKey != user.gender) {
                data["gender"] = userGenderKey
            }
            if (userOrientationKey != 0 && userOrientationKey != user.sexOrient) {
                data["sex_orient"] = userOrientationKey
            }
            if (!userBirthday.value.isNullOrEmpty() && userBirthday.value != user.birthday) {
                // The !! depends on the isNullOrEmpty check in the condition above.
                data["birthday"] = userBirthday.value!!
            }
            if (userRoleKey != 0L && userRoleKey != user.role) {
                data["role"] = userRoleKey
            }
            if (userKinkyForKey != 0 && userKinkyForKey != user.kinkyType) {
                data["kinky_type"] = userKinkyForKey
            }

            // The dialog is shown only when there is something to send.
            if (data.isNotEmpty()) {
                showDialog(true)
                val observable: Observable<ApiResponse> = repositoryManager
                        .obtainRetrofitService(UserService::class.java)
                        .update(data)
                        .schedulersTransformer()
                // The store is changed only after the server accepts the update, so a failed
                // request leaves userStore untouched and the screen open.
                addSubscribe(observable.handleResult(successFunc = {
                    userDataManager.userStore.apply {
                        // All fields are applied inside one bulk edit. If a conversion throws, the
                        // edit is cancelled and the exception is rethrown, so commitBulkEdit runs
                        // only when every field has been set.
                        beginBulkEdit()
                        try {
                            // Map values are typed Any, so each one is turned back through
                            // toString and parsed: role 5L becomes "5" and then 5L. The when has
                            // no else branch because only these six keys are ever put in the map.
                            data.forEach {
                                when (it.key) {
                                    "about_me" -> aboutMe = it.value.toString()
                                    "gender" -> gender = it.value.toString().toInt()
                                    "sex_orient" -> sexOrient = it.value.toString().toInt()
                                    "birthday" -> birthday = it.value.toString()
                                    "role" -> role = it.value.toString().toLong()
                                    "kinky_type" -> kinkyType = it.value.toString().toInt()
                                }
                            }
                        } catch (e: Exception) {
                            cancelBulkEdit()
                            throw e
                        }
                        commitBulkEdit()
                    }
                    EventBusManager.getInstance().post(RefreshAccountUIEvent())
                    EventBusManager.getInstance().post(ReSearchEvent())
                    finish()
                }, errorFunc = {
                    toast(it.errorMessage())
                }, finallyFunc = {
                    showDialog(false)
                }))
            } else {
                // Nothing changed, so the screen closes without a network call.
                finish()
            }
        }
    }

    /**
     * Emits the photo kind (true for private) and the store's photo list after a successful upload
     * or replace.
     */
    val uploadSuccess = SingleLiveEvent<Pair<Boolean, List<PhotoModel>>>()
    /**
     * Picks the endpoint from two inputs. Without replacePhotoId it uses uploadPrivatePhoto or
     * uploadPhoto depending on isPrivate. With an id, both kinds go to replacePhoto with an extra
     * "photo_id" form part.
     */
    fun uploadPhoto(isPrivate: Boolean, path: String, replacePhotoId: String? = null) {
        showDialog(true)
        val file = File(path)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The "file" part is added first, and "photo_id" is appended after it only for
        // replacements.
        builder.addFormDataPart("file", file.name, RequestBody.create("application/x-www-form-urlencoded".toMediaTypeOrNull(), file))
        val upload = repositoryManager.obtainRetrofitService(CommonService::class.java).run {
            if (isPrivate) {
                if (replacePhotoId.isNullOrEmpty())
                    uploadPrivatePhoto(builder.build())
                else {
                    builder.addFormDataPart("photo_id", replacePhotoId)
                    replacePhoto(builder.build())
                }
            } else {
                if (replacePhotoId.isNullOrEmpty())
                    uploadPhoto(builder.build())
                else {
                    builder.addFormDataPart("photo_id", replacePhotoId)
                    replacePhoto(builder.build())
                }
            }
        }
        // On success the "picture" field of responseJson is parsed into a PhotoModel and merged
        // into the matching store list.
        addSubscribe(upload.schedulersTransformer()
                .handleResult(successFunc = {
                    val json = it.responseJson
                    val photo = json.optString("picture")
                    val model = JsonManager.parseObject(photo, PhotoModel::class.java)
                    val photoList = if (isPrivate) {
                        if (replacePhotoId.isNullOrEmpty())
                            userDataManager.userStore.addPrivatePhoto(model)
                        else {
                            // A replace sets the private list to just the new model. The cached
                            // images for its icon and photo URIs are then evicted from Fresco, so
                            // those URIs are fetched again instead of shown from the cache.
                            userDataManager.userStore.privatePhotos = arrayListOf(model)
                            if (!model.icon.isNullOrEmpty()) Fresco.getImagePipeline().evictFromCache(Uri.parse(model.icon))
                            if (!model.photo.isNullOrEmpty()) Fresco.getImagePipeline().evictFromCache(Uri.parse(model.photo))
                        }
                        userDataManager.userStore.privatePhotos
                    } else {
                        if (replacePhotoId.isNullOrEmpty())
                            userDataManager.userStore.addPublicPhoto(model)
                        else {
                            // Same replace handling as the private branch, applied to the public
                            // list.
                            userDataManager.userStore.publicPhotos = arrayListOf(model)
                            if (!model.icon.isNullOrEmpty()) Fresco.getImagePipeline().evictFromCache(Uri.parse(model.icon))
                            if (!model.photo.isNullOrEmpty()) Fresco.getImagePipeline().evictFromCache(Uri.parse(model.photo))
                        }
                        // RefreshAccountUIEvent is posted only when the public list holds exactly
                        // one photo. That is the case after a replace, which always leaves one, or
                        // after adding to a list that held one photo fewer.
                        userDataManager.userStore.publicPhotos.also {
                            if (it.size == 1)
                                EventBusManager.getInstance().post(RefreshAccountUIEvent())
                        }
                    }
                    uploadSuccess.value = isPrivate to photoList

                }, errorFunc = {
                    toast(it.errorMessage())
                }, finallyFunc = {
                    showDialog(false)
                }))
    }

    /**
     * Only after the server confirms does the adapter move the item at position (movePosition).
     * The store list is then overwritten with adapter.datas, so the adapter's order becomes the
     * stored order. Only the public case posts RefreshAccountUIEvent.
     */
    fun setProfilePhoto(photoId: String, position: Int, adapter: MaxPhotoAdapter) {
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
                .setProfilePhoto(photoId)
                .schedulersTransformer()
                .handleResult(successFunc = {
                    adapter.movePosition(position)
                    if (adapter.private) {
                        userDataManager.userStore.privatePhotos = adapter.datas
                    } else {
                        userDataManager.userStore.publicPhotos = adapter.datas
                        EventBusManager.getInstance().post(RefreshAccountUIEvent())
                    }
                }, errorFunc = {
                    toast(it.errorMessage())
                }, finallyFunc = {
                    showDialog(false)
                }))
    }

    /**
     * Mirrors setProfilePhoto. The item is removed from the adapter only after the server deletes
     * it, then the matching store list is replaced with the adapter's remaining items.
     */
    fun delete(photoId: String, position: Int, adapter: MaxPhotoAdapter) {
        showDialog(true)
        addSubscribe(repositoryManager.obtainRetrofitService(CommonService::class.java)
                .removePhoto(photoId)
                .schedulersTransformer()
                .handleResult(successFunc = {
                    adapter.remove(position)
                    if (adapter.private) {
                        userDataManager.userStore.privatePhotos = adapter.datas
                    } else {
                        userDataManager.userStore.publicPhotos = adapter.datas
                        EventBusManager.getInstance().post(RefreshAccountUIEvent())
                    }
                }, errorFunc = {
                    toast(it.errorMessage())
                }, finallyFunc = {
                    showDialog(false)
                }))
    }
}
