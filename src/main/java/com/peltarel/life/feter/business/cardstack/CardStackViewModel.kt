/*
 * Drives a swipe-card screen by loading nearby candidate profiles from the server, sending like,
 * dislike, unlike, report and reset actions, and handing results back through LiveData and
 * single-shot events. Each network method takes a Retrofit service from RepositoryManager, wraps
 * the call in schedulersTransformer and handleResult, and registers it with addSubscribe. On
 * success it either sets a SingleLiveEvent or posts a UserActionEvent or NewMatchedEvent on the
 * event bus, and most failures show a toast. searchUsers reads match preferences from the shared
 * user store in UserDataManager and may write defaults back to it, so later searches reuse them.
 */
package com.peltarel.life.feter.business.cardstack

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.NewMatchedEvent
import com.peltarel.life.feter.busevent.UserActionEvent
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.common.AppConstant
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import com.quavimex.mvvm.MvxViewModel
import com.quavimex.mvvm.SingleLiveEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.json.JSONObject

class CardStackViewModel @Inject constructor(
    private val repositoryManager: RepositoryManager, application: Application
) : MvxViewModel(application) {
    /**
     * One page of search results: the parsed profiles, the hst_id returned by the server for the
     * next request, and the max_browse_profile_per_day value.
     */
    data class SearchUserResult(val data: List<UserProfile>, val hstId: String, val count: Int)

    /**
     * Empty template used only as the base for copy(), so each successful search replaces all
     * three fields.
     */
    private val searchResult: SearchUserResult by lazy {
        SearchUserResult(listOf(), "", 0)
    }
    private val userDataManager = UserDataManager.getInstance()
    /**
     * Set to null when the user has no first public photo or its profile photo string is null or
     * empty.
     */
    val photoUri = MutableLiveData<Uri>()
    val defaultRes = MutableLiveData<Int>()

    val userMatched = SingleLiveEvent<UserProfile>()
    val requestMutualFriendsSuccess = SingleLiveEvent<UserProfile>()
    val searchUserResult = SingleLiveEvent<SearchUserResult>()
    val resetSuccess = SingleLiveEvent<Boolean>()
    val searchUserError = SingleLiveEvent<Any>()

    init {
        refreshUI()
    }

    fun refreshUI(){

        val userStore = userDataManager.userStore
        // getOrNull avoids an exception when the public photo list is empty.
        val publicPhoto = userStore.publicPhotos.getOrNull(0)
        val photoUriStr = publicPhoto?.getProfilePhoto()

        photoUri.value = if (photoUriStr.isNullOrEmpty()) null else Uri.parse(photoUriStr)

        val gender = userStore.gender
        defaultRes.value = R.drawable.icon_user_placeholder

    }

    /**
     * Works in two modes. Without hstId it builds a full filter from stored age, gender and
     * distance preferences. With hstId it sends only that id, the location and the paging values.
     */
    fun searchUsers(hstId: String?, lat : String, lon : String, fromIndex: Int, offset : Int) {

        val param = mutableMapOf<String, Any>()
        val userStore = userDataManager.userStore

        // Returns before any request, so neither searchUserResult nor searchUserError fires while
        // the match gender is unset (0).
        if (userStore.matchGender == 0) return

        if (hstId.isNullOrEmpty()) {

            var minAge = userStore.matchMinAge
            var maxAge = userStore.matchMaxAge
            // Runs if either bound is 0, and then recomputes both bounds even when one was already
            // set.
            if (minAge == 0 || maxAge == 0) {
                // Derive a default age range from the user's birthday (age 30 if it can't be parsed)
                var age = try {
                    val f = SimpleDateFormat("yyyy-MM-dd")
                    val d: Date = f.parse(userStore.birthday)
                    val currentCal: Calendar? = Calendar.getInstance()
                    currentCal?.time = Date()
                    val currentYear: Int? = currentCal?.get(Calendar.YEAR)
                    val currentMonth: Int? = currentCal?.get(Calendar.MONTH)
                    val currentDay: Int? = currentCal?.get(Calendar.DAY_OF_MONTH)
                    currentCal?.time = d
                    val birthYear: Int? = currentCal?.get(Calendar.YEAR)
                    val birthMonth: Int? = currentCal?.get(Calendar.MONTH)
                    val birthDay: Int? = currentCal?.get(Calendar.DAY_OF_MONTH)

                    // Calendar.MONTH is zero-based for both dates, so the difference is still
                    // correct. Example: the current month index is 2 and the day is 10, the birth
                    // month index is 5 and the day is 15, and the year difference is 34. Month is
                    // -3, so age becomes 33.
                    var month = currentMonth!! - birthMonth!!
                    var year = currentYear!! - birthYear!!
                    val day = currentDay!! - birthDay!!
                    if (month < 0 || (month == 0 && day < 0)) {
                        year -= 1
                    }
                    year
                } catch (e: Exception) {
                    e.printStackTrace()
                    30
                }

                // Window of plus or minus 12 years around the age, so the age-30 fallback gives 18
                // to 42 before clamping. The values are stored in userStore, so the next search
                // skips this derivation.
                userStore.matchMaxAge = age + 12
                userStore.matchMinAge = age - 12

                // Each bound is checked on its own. An out-of-range minimum becomes MIN_MATCH_AGE
                // and an out-of-range maximum becomes MAX_MATCH_AGE. For example, age 20 gives a
                // minimum of 8, which is replaced if it is below MIN_MATCH_AGE.
                if (AppConstant.MIN_MATCH_AGE > userStore.matchMinAge || AppConstant.MAX_MATCH_AGE < userStore.matchMinAge) {
                    userStore.matchMinAge = AppConstant.MIN_MATCH_AGE
                }
                if (AppConstant.MIN_MATCH_AGE > userStore.matchMaxAge || AppConstant.MAX_MATCH_AGE < userStore.matchMaxAge) {
                    userStore.matchMaxAge = AppConstant.MAX_MATCH_AGE
                }

                minAge = userStore.matchMinAge
                maxAge = userStore.matchMaxAge
            }

            val matchGender = userStore.matchGender

            // A stored distance of 0 counts as unset. The default is then written back so later
            // calls read it from the store.
            var distance = AppConstant.DEFAULT_MATCH_DISTANCE
            if (userStore.maxDistance != 0) {
                distance = userStore.maxDistance
            } else {
                userStore.maxDistance = distance
            }
            // The same coordinates are sent under both the plain and the r_ prefixed keys.
            param["latitude"] = lat
            param["longitude"] = lon
            param["r_latitude"] = lat
            param["r_longitude"] = lon

            param["match_min_age"] = minAge
            param["match_max_age"] = maxAge
            param["match_gender"] = matchGender
            param["search_distance"] = distance
            param["from"] = fromIndex
            param["offset"] = offset

        } else {
            // In this continuation branch the age, gender and distance filters are not sent.
            param["hst_id"] = hstId
            param["latitude"] = lat
            param["longitude"] = lon
            param["r_latitude"] = lat
            param["r_longitude"] = lon
            param["from"] = fromIndex
            param["offset"] = offset
        }

        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(
                        CommonService::class.java
                    ).matchUsers(param)
                ), {

                    // optInt and optString yield 0 and an empty string when their keys are absent.
                    // getString for data has no such default.
                    val maxBrowseUserNum = it.responseJson.optInt("max_browse_profile_per_day")
                    val newHstId = it.responseJson.optString("hst_id")
                    val json = it.responseJson.getString("data")
                    val userProfiles = JsonManager.parseArray(json, UserProfile::class.java)

                    searchUserResult.value = searchResult.copy(
                        data = userProfiles,
                        hstId = newHstId,
                        count = maxBrowseUserNum
                    )
                }, {
                    searchUserError.call()
                }
            )
        )
    }

    /**
     * Sends hide_from_all set to 0. Both callbacks are empty, so neither success nor failure
     * reaches the UI.
     */
    fun openHideState(){
        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(
                        UserService::class.java
                    ).settings(mutableMapOf(Pair("hide_from_all", 0)))
                ), {

                }, {

                }
            )
        )
    }

    /**
     * Fills in the given profile object itself and then emits that same instance, so anyone
     * holding the reference sees the new mutualFriends and requested values.
     */
    fun requestMutualFriends(user: UserProfile) {
        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(UserService::class.java)
                        .mutualFriends(user.usrId)
                ), {
                    val json = it.responseJson.optString("list")
                    val data = JsonManager.parseArray(json, MutualFriends::class.java)
                    user.mutualFriends = data.toMutableList()
                    // Marks the profile so the UI can tell its mutual friends were already
                    // fetched, even when the list came back empty.
                    user.requested = true

                    requestMutualFriendsSuccess.value = user
                }, {
                    toast(it.errorMessage())
                }
            )
        )
    }

    /**
     * On success the outcome is delegated to handleLikeResult, which decides from the response
     * whether this like produced a match.
     */
    fun likeUser(user: UserProfile) {
        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(CommonService::class.java)
                        .likeUser(user.usrId)
                ),
                {
                    handleLikeResult(user, it.responseJson)
                },
                {
                    toast(it.errorMessage())

                }
            )
        )
    }

    /**
     * On success it posts the same UserActionEvent arguments as disLikeUser, with both flags
     * false. No LiveData is updated.
     */
    fun removeLike(user: UserProfile){
        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(CommonService::class.java)
                        .removeLike(user.usrId)
                ),
                {
                    EventBusManager.getInstance().post(
                        UserActionEvent(
                            user, false, false
                        )
                    )
                },
                {
                    toast(it.errorMessage())
                }
            )
        )
    }

    /**
     * resetSuccess receives false on failure as well as true on success, so an observer can react
     * to both outcomes.
     */
    fun reset() {
        addSubscribe(
            handleResult(schedulersTransformer(
                repositoryManager.obtainRetrofitService(CommonService::class.java).resetDislike()
            ), {
                resetSuccess.value = true
            }, {
                toast(it.errorMessage())
                resetSuccess.value = false
            })
        )
    }


    /**
     * On success it posts a UserActionEvent with both flags false. Failure shows only a toast.
     */
    fun disLikeUser(user: UserProfile) {
        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(CommonService::class.java)
                        .disLikeUser(user.usrId)
                ),
                {
                    EventBusManager.getInstance().post(
                        UserActionEvent(
                            user, false, false
                        )
                    )
                },
                {
                    toast(it.errorMessage())
                }
            )
        )
    }

    /**
     * Sends the reported profile id together with the reason text and its numeric id. Success
     * shows a localized confirmation toast.
     */
    fun report(userId: String, reason: String, reasonId: Int) {

        val parm = mutableMapOf<String, Any>(
            "prof_id" to userId,
            "reason" to reason,
            "reason_id" to reasonId
        )

        addSubscribe(
            handleResult(
                schedulersTransformer(
                    repositoryManager.obtainRetrofitService(CommonService::class.java)
                        .reportAbuse(parm)
                ),
                { response ->
                    val successMsg =
                        context().getString(R.string.reported_success_will_process_it_within_24hours)
                    toast(successMsg)
                },
                { error ->
                    toast(error.errorMessage())
                }
            )
        )
    }

    /**
     * A match means the response field matched equals 1. optInt returns 0 when the field is
     * absent, which counts as no match. On a match, userMatched and NewMatchedEvent are emitted
     * before the UserActionEvent. The UserActionEvent is posted on every success, with true and
     * the match flag.
     */
    private fun handleLikeResult(user: UserProfile, json: JSONObject) {
        val matched = json.optInt("matched") == 1
        if (matched) {
            userMatched.value = user
            EventBusManager.getInstance().post(
                NewMatchedEvent(
                    user
                )
            )
        }

        EventBusManager.getInstance().post(
            UserActionEvent(
                user, true, matched
            )
        )
    }
}
