/*
 * Shows a swipeable stack of nearby user profiles and turns each swipe into a like or dislike call
 * on CardStackViewModel. Searches start from onSupportVisible, event-bus events or status-view
 * buttons, and pass through requestPermissions and hideOrSearch into searchUsers. searchUsers
 * either queries the view model with cached coordinates or asks SmartLocationManager for one
 * location fix, whose onSuccess and onError callbacks continue the search or choose an error
 * status. Results reach the searchUserResult observer, which merges unseen users into userList and
 * feeds the adapter, while failures go to changeStatusView. The fields fromIndex, hstId, canBack
 * and reRequest tie paging, shake-to-undo and re-searching on return together.
 */
package com.peltarel.life.feter.business.cardstack

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentSender
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.HideSearchEvent
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.busevent.RefreshAccountUIEvent
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.cardstack.adapter.CardStackAdapter
import com.peltarel.life.feter.business.cardstack.dialog.SuccessfulMatchDialog
import com.peltarel.life.feter.business.cardstack.view.CardActionListener
import com.peltarel.life.feter.business.cardstack.view.CardFlipView
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.fadeOutAndHide
import com.peltarel.life.feter.common.appexts.showRateUsDialog
import com.peltarel.life.feter.databinding.FragmentCardBinding
import com.peltarel.life.feter.manager.location.GpsUtil
import com.peltarel.life.feter.manager.location.OnGetLocationListener
import com.peltarel.life.feter.manager.location.SmartLocationManager
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.flurry.android.FlurryAgent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.hwangjr.rxbus.annotation.Subscribe
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.ui.cardstack.CardStackLayoutManager
import com.quavimex.base.ui.cardstack.CardStackListener
import com.quavimex.base.ui.cardstack.Direction
import com.quavimex.base.ui.fragmentation.ISupportFragment
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_card.*
import javax.inject.Inject
import kotlin.math.abs

@SuppressLint("CheckResult")
class CardStackFragment
    : MvxFragment<FragmentCardBinding>(), OnGetLocationListener, SensorEventListener {

    companion object {
        /**
         * Page size of each search request, and also the step fromIndex moves when the last card
         * is swiped or when a failed page is retried.
         */
        const val MAX_REQUEST_OFFSET_COUNT = 20

        /**
         * Codes passed to changeStatusView, each choosing a message and the action its button
         * runs; AT_CHECK_SETTING opens system location settings, while MT_CHECK_SETTING follows an
         * in-app resolution dialog and offers a retry.
         */
        const val STATUS_ENABLE_LOCATION = 0
        const val STATUS_LOCATION_PERMISSION = 1
        const val STATUS_SEARCH_HIDE = 2
        const val STATUS_TRY_AGAIN = 3
        const val STATUS_EMPTY = 4
        const val STATUS_AT_CHECK_SETTING = 5
        const val STATUS_MT_CHECK_SETTING = 6

        /**
         * 10 * 60 * 1000 = 600000 ms, ten minutes; onSupportVisible re-searches only when the last
         * request is older than this, unless reRequest is set.
         */
        const val REQUEST_TIME = 10 * 60 * 1000

    }

    @Inject lateinit var locationManager: SmartLocationManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    // Offset of the page to request: 0 for a fresh search, raised by 20 each time the last card of
    // a page is swiped.
    private var fromIndex: Int = 0
    // True only right after a left swipe, so one shake can undo that dislike; a right swipe or a
    // handled shake clears it.
    private var canBack = false
    // Built lazily on first use in init, after mActivity exists; the listener routes avatar taps
    // to the navigator and reports and mutual-friend requests to the view model, and clickAvatar
    // throws if friend is null.
    private val adapter: CardStackAdapter by lazy {
        CardStackAdapter(mActivity, userList, object : CardActionListener {
            override fun clickAvatar(friend: MutualFriends?) {
                Navigator.openUserProfile(this@CardStackFragment, profileId = friend!!.usrId)
            }

            override fun onReport(profileId: String, reason: String, reasonId : Int) {
                viewModel.report(profileId, reason, reasonId)
            }

            override fun requestMutualFriends(userProfile: UserProfile) {
                viewModel.requestMutualFriends(userProfile)
            }

        })
    }
    // Scoped to this fragment and built by the injected factory, so it must not be read before
    // inject() has run.
    internal val viewModel: CardStackViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CardStackViewModel::class.java)
    }

    override fun viewModel(): CardStackViewModel = viewModel

    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(mActivity)
    }
    private val userDataManager = UserDataManager.getInstance()

    // Users of the current search; searchUsers clears it before every request and the result
    // observer appends only users whose usrId is not already present.
    private var userList: MutableList<UserProfile> = mutableListOf()
    // Token returned with each search result; while empty, no search has completed, and
    // STATUS_TRY_AGAIN then leaves fromIndex alone.
    private var hstId = ""

    private var mSensorManager: SensorManager? = null
    private var mAccelerometerSensor: Sensor? = null

    // Whether the enable-location prompt may be offered on becoming visible; set false once the
    // permission is granted and true after a denial.
    private var requestPermissions = true
    // Time of the last searchUsers call, compared with REQUEST_TIME in onSupportVisible.
    private var lastRequest = 0L
    // Set by the statuses that send the user to system settings, so coming back to this fragment
    // re-searches at once.
    private var reRequest = false


    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {

        cardStack.layoutManager = CardStackLayoutManager(mActivity, object : CardStackListener {
            override fun onCardDisappeared(view: View?, position: Int) {
                //swipe animation end
            }

            override fun onCardDragging(direction: Direction, ratio: Float) {
            }

            // Left means dislike and may show the one-time shake hint; right means like. After
            // that, the last card of the page triggers the next page, otherwise mutual friends are
            // fetched for the card beneath. Example: with 20 cards and fromIndex 0, swiping
            // position 19 sets fromIndex to 20 and calls searchUsers(false).
            override fun onCardSwiped(direction: Direction, position: Int) {
                if (direction == Direction.Left) {
                    viewModel.disLikeUser(adapter.getItem(position))
                    if (CacheStore.shakeBackEnable) {
                        // The CacheStore flag is cleared before the dialog is shown, so the hint
                        // appears only once.
                        CacheStore.shakeBackEnable = false
                        showPromptShakeToBackDialog()
                    }
                    canBack = true
                } else if (direction == Direction.Right) {
                    viewModel.likeUser(adapter.getItem(position))
                    canBack = false
                }
                // last card swiped: load the next page
                if (position == adapter.itemCount - 1) {
                    fromIndex += MAX_REQUEST_OFFSET_COUNT
                    // reSearch false keeps fromIndex and hstId and delays the request by one
                    // second.
                    searchUsers(false)
                } else {
                    val item = adapter.getItem(position + 1)
                    viewModel.requestMutualFriends(item)
                }
            }

            override fun onCardCanceled() {
                //swipe error bask to init position
            }

            override fun onCardAppeared(view: View?, position: Int) {
                //这时卡片已经加载出来
            }

            override fun onCardRewound() {
                //undo sucess
            }

        })
        cardStack.adapter = adapter
        // Only the sensor handles are fetched here; listening starts in onSupportVisible and stops
        // in onSupportInvisible.
        mSensorManager = mActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Loading stays on until a search result or a status change replaces it.
        statusView.showLoading()
    }

    // Shows the shake-to-undo hint, then sets the dialog window height once its layout is
    // measured.
    private fun showPromptShakeToBackDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(mActivity).
                setMessage(R.string.shack_to_back)
        val dialog = builder.addAutoDismissAction("Ok").show()

        val rootView = dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)!!
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val layout = rootView as ViewGroup
                // Height is 48dp plus the heights of the layout's first two children, then 40dp
                // more is added for the window; on a density-2 screen with children of 100 and 150
                // px that gives 96 + 100 + 150 + 80 = 426 px.
                val dialogViewHeight = QMUIDisplayHelper.dp2px(dialog.context, 48) + layout.getChildAt(0).height + layout.getChildAt(1).height
                val lp = dialog.window!!.attributes
                lp.height = dialogViewHeight + QMUIDisplayHelper.dp2px(dialog.context, 40)
                dialog.window!!.attributes = lp
                // The listener removes itself after the first pass, so setting the window
                // attributes cannot start another round of resizing.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }


    override fun onSensorChanged(event: SensorEvent?) {
        if (null == event) {
            //do nothing
            return
        }
        val type = event.sensor.type
        if (type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // Any axis above 17 m/s² counts as a shake; gravity alone is about 9.8, so a device at
            // rest does not trigger it. Shakes are ignored unless canBack is set.
            if (canBack && (abs(x) > 17f || abs(y) > 17f || abs(z) > 17f)) {
                val manager = cardStack.layoutManager as CardStackLayoutManager
                // topPosition is the card now on top, so the card swiped away is the one before
                // it; the index is clamped at 0.
                var pos = manager.topPosition - 1
                if (pos < 0) {
                    pos = 0
                }
                val item = adapter.getItem(pos)
                if (item != null) {
                    // The dislike is undone in the view model before the stack rewinds the card
                    // into view, and the status view is hidden so the card is visible.
                    viewModel.removeLike(item)
                    statusView.hide()
                    cardStack.rewind()
                }
                // Cleared even when no item was found, so each left swipe allows at most one undo.
                canBack = false
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    // Fix from getOnceLocation; the isAdded check drops fixes that arrive after the fragment is
    // detached, and the search uses the current hstId and fromIndex.
    override fun onSuccess(location: Location) {
        if(!isAdded){
            return
        }
        viewModel.searchUsers(hstId, location.latitude.toString(),
                location.longitude.toString(), fromIndex, MAX_REQUEST_OFFSET_COUNT)
    }

    override fun onError(throwable: Throwable) {
        if(!isAdded){
            return
        }
        // A location-settings ApiException with RESOLUTION_REQUIRED launches the system dialog,
        // whose result goes to MainActivity under REQUEST_CHECK_SETTINGS; any other status code,
        // or a failure to send the intent, shows the open-settings status instead.
        if(throwable is ApiException){
            if(throwable.statusCode != LocationSettingsStatusCodes.RESOLUTION_REQUIRED){
                changeStatusView(STATUS_AT_CHECK_SETTING)
            }else{
                try{
                    (throwable as ResolvableApiException).startResolutionForResult(mActivity,MainActivity.REQUEST_CHECK_SETTINGS)
                    changeStatusView(STATUS_MT_CHECK_SETTING)
                }catch (e : IntentSender.SendIntentException){
                    e.printStackTrace()
                    changeStatusView(STATUS_AT_CHECK_SETTING)
                }

            }
            return
        }
        // For other errors, GPS being on means a retry may work; otherwise the user is sent to
        // location settings.
        if (GpsUtil.isOPen(mActivity)) {
            changeStatusView(STATUS_TRY_AGAIN)
        } else {
            changeStatusView(STATUS_AT_CHECK_SETTING)
        }
    }

    override fun initViewObservable() {
        // Only the top card is updated, and only if it still shows the same user; results for any
        // other card are dropped.
        viewModel.requestMutualFriendsSuccess.observe(this, Observer<UserProfile> {
            val topView = (cardStack.layoutManager as CardStackLayoutManager).topView
            if ((topView is CardFlipView) && (topView.user == it)) {
                topView.updateMutualFriends(it)
            }
        })
        // Merges the page into userList, skipping users already present by usrId and captioning
        // each new user's private photos. Example: with A and B held and a page of B and C, only C
        // is added.
        viewModel.searchUserResult.observe(this, Observer { t ->
            hstId = t.hstId
            val isEmpty = t.data.isEmpty()
            if (!isEmpty) {
                for (item in t.data) {
                    val existingUser = userList.firstOrNull {
                        it.usrId == item.usrId
                    }
                    if (null == existingUser) {
                        item.privatePhotos?.forEach { photo ->
                            photo.desc = mActivity.getString(R.string.when_match_you_can_see_private_photo)
                        }
                        userList.add(item)
                    }
                }
            }
            // Empty here means the merged list holds no one, so the status view shows the empty
            // state with its reset option.
            if (userList.isEmpty()) {
                changeStatusView(STATUS_EMPTY)
            } else {
                sdvAvatar.visibility = View.GONE
                waveView.visibility = View.GONE
                statusView.fadeOutAndHide()
                //init view or reset adapter
                cardStack.apply {
                    visibility = View.VISIBLE
                    scaleX = 0.8f
                    scaleY = 0.8f
                    animate().scaleX(1f).scaleY(1f)
                            .setDuration(300)
                            .setInterpolator(OvershootInterpolator())
                            .setListener(null)
                            .start()
                }

                // The whole merged list is passed to the adapter each time.
                adapter.updateData(userList)
                if (!adapter.isNullOrEmpty) {
                    (parentFragment as MainFragment).showGuideCardDialog()
                }
            }
        })
        viewModel.searchUserError.observe(this, Observer {
            changeStatusView(STATUS_TRY_AGAIN)
        })

        viewModel.userMatched.observe(this, Observer<UserProfile> {
            //show match dialog
            userMatched(it)
        })
        // resetRequest(false) ends the busy state started by the reset button; on success, a fresh
        // search starts from offset 0.
        viewModel.resetSuccess.observe(this, Observer<Boolean> {
            statusView.resetRequest(false)
            if (it) {
                hideOrSearch(reSearch = true)
            }
        })
    }

    // The match dialog and the rate-us prompt share the same dismiss listener.
    private fun userMatched(userProfile: UserProfile) {
        SuccessfulMatchDialog.showDialog(childFragmentManager, userProfile){
            setOnDismissListener(this@CardStackFragment.getDialogOnDismissListener())
        }
        mActivity.showRateUsDialog(R.string.love_app_when_match,getDialogOnDismissListener())

    }

    private fun changeStatusView(status: Int) {
        // Synthetic view lookups return null once the view is destroyed, so callbacks that arrive
        // late are ignored here.
        if (statusView == null) {
            //waste useless async line callback
            return
        }
        sdvAvatar.visibility = View.GONE
        waveView.visibility = View.GONE
        // Cleared on every status change; only the two settings-based statuses set it again.
        reRequest = false
        when (status) {
            STATUS_ENABLE_LOCATION -> {
                statusView.setEmptyMessage(R.string.enable_location_tips, R.string.enable_location) {
                    requestPermissions()
                }
            }

            STATUS_TRY_AGAIN -> {
                // Once a search has completed, a failed page load steps fromIndex back one page,
                // clamped at 0; for example, 20 becomes 0.
                if (hstId.isNotEmpty()) {
                    fromIndex -= MAX_REQUEST_OFFSET_COUNT
                    if (fromIndex < 0) {
                        fromIndex = 0
                    }
                }
                statusView.setEmptyMessage(R.string.network_error, R.string.try_again) {
                    requestPermissions()
                }
            }

            STATUS_LOCATION_PERMISSION -> {
                reRequest = true
                statusView.setEmptyMessage(R.string.location_permissions_denied, R.string.open_settings) {
                    Navigator.jumpPermissionSettings(mActivity)
                }
            }

            STATUS_AT_CHECK_SETTING -> {
                reRequest = true
                statusView.setEmptyMessage(R.string.location_authorization_denied, R.string.open_settings) {
                    Navigator.openLocationSetting(mActivity)
                }
            }

            STATUS_MT_CHECK_SETTING -> {
                statusView.setEmptyMessage(R.string.location_authorization_denied, R.string.try_again) {
                    requestPermissions()
                }
            }

            STATUS_SEARCH_HIDE -> {
                // The unhide button turns the hidden state off in the view model and in the local
                // setting (hideFromAll = 0), then re-runs the permission check, which leads to a
                // search.
                statusView.setHideMessage(fuc = {
                    viewModel.openHideState()
                    userDataManager.userStore.editSetting {
                        it.hideFromAll = 0
                    }
                    requestPermissions()
                })
            }

            STATUS_EMPTY -> {
                // The first action opens settings; the second resets earlier dislikes for VIP
                // users and sends everyone else to the Plus screen.
                statusView.setEmptyWithResetMessage(getString(R.string.invite_people_join_us),
                        fuc = {
                            Navigator.openSetting(this)
                        },
                        fuc2 = {
                            if (userDataManager.isVip()) {
                                statusView.resetRequest(true)
                                viewModel.reset()
                            } else {
                                //show vip premium
                                Navigator.openPlusFragment(this, PlusFragment.PLUS_RESET_DISLIKE)
                            }
                        })
            }
        }
    }


    // The sensor is registered only while visible. With the permission granted, a search runs if
    // reRequest is set or the last request is older than ten minutes; without it, the
    // enable-location prompt is shown only when the status view is hidden or loading, so an
    // existing message is not replaced.
    override fun onSupportVisible() {
        super.onSupportVisible()
        //register accelerometer sensor
        mSensorManager?.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI)
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val currentTimeMillis = System.currentTimeMillis()
            if (reRequest || currentTimeMillis - lastRequest > REQUEST_TIME) {
                hideOrSearch(reSearch = true)
            }
        } else if (requestPermissions) {
            if (statusView.visibility != View.VISIBLE || statusView.isLoading()) {
                changeStatusView(STATUS_ENABLE_LOCATION)
            }
        }
        // The guide dialog from the parent MainFragment is shown whenever the adapter holds cards;
        // the cast throws if the parent is another type.
        if (!adapter.isNullOrEmpty) {
            (parentFragment as MainFragment).showGuideCardDialog()
        }
    }

    override fun onSupportInvisible() {
        // Stops shake handling while the fragment is hidden.
        super.onSupportInvisible()
        //unregister
        mSensorManager?.unregisterListener(this)
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_card
    }

    // request the location permission and search once it is granted
    private fun requestPermissions() {
        // requestEach emits one result per permission, and the subscription ends at ON_DESTROY;
        // the when expression's value is stored in requestPermissions, false when granted and true
        // when denied.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe { permission ->
                    when (permission.name) {
                        Manifest.permission.ACCESS_FINE_LOCATION -> {
                            requestPermissions = if (permission.granted) {
                                FlurryAgent.logEvent("location_permission_granted")
                                hideOrSearch(reSearch = true)
                                false
                            } else {
                                // A denial with shouldShowRequestPermissionRationale false means
                                // the user chose not to be asked again, so only the app's system
                                // permission settings can grant it now.
                                FlurryAgent.logEvent("location_permission_denied")
                                //deny and don't ask again
                                if (permission.shouldShowRequestPermissionRationale) {
                                    //deny
                                    changeStatusView(STATUS_ENABLE_LOCATION)
                                } else {
                                    changeStatusView(STATUS_LOCATION_PERMISSION)
                                }
                                true
                            }
                        }
                    }
                }
    }

    // hide defaults to the stored setting hideFromAll == 1; the stack and the searching animation
    // are hidden before either the hidden status or a search is shown.
    private fun hideOrSearch(hide: Boolean = userDataManager.userStore.settings.hideFromAll == 1, reSearch: Boolean) {
        // cardStack is null once the view is gone, so nothing is done then.
        if (cardStack == null) {
            return
        }
        cardStack.visibility = View.GONE
        waveView.visibility = View.GONE
        sdvAvatar.visibility = View.GONE
        if (hide) {
            changeStatusView(STATUS_SEARCH_HIDE)
        } else {
            searchUsers(reSearch)
        }
    }


    // Shows the searching animation, clears userList and records lastRequest. With reSearch,
    // paging restarts at 0 with an empty hstId and location is requested right away; without it,
    // the same choice runs after one second if the view still exists. Location is fetched only
    // when Google Play services are available; otherwise a resolvable error dialog may appear and
    // the try-again status is shown.
    private fun searchUsers(reSearch: Boolean) {
        if (sdvAvatar != null) {
            sdvAvatar.visibility = View.VISIBLE
            waveView.visibility = View.VISIBLE
            statusView.visibility = View.GONE
            // Because the list is cleared before every request, userList holds only the users of
            // the latest page once it loads.
            userList.clear()
            val lat = CacheStore.latitude
            val lng = CacheStore.longitude
            if (reSearch) {
                //search from 0
                fromIndex = 0
                hstId = ""
                if (hstId.isNotEmpty() && lat.isNotEmpty() && lng.isNotEmpty()) {
                    viewModel.searchUsers(hstId, lat, lng, fromIndex, MAX_REQUEST_OFFSET_COUNT)
                } else {
                    val googleApi = GoogleApiAvailability.getInstance()
                    val code = googleApi.isGooglePlayServicesAvailable(mActivity)
                    if (code == ConnectionResult.SUCCESS) {
                        locationManager.getOnceLocation(this)
                    } else {
                        if (googleApi.isUserResolvableError(code)) {
                            googleApi.getErrorDialog(mActivity, code, MainActivity.REQUEST_CHECK_SETTINGS).show()
                        }
                        changeStatusView(STATUS_TRY_AGAIN)
                    }
                }
            } else {
                cardStack.postDelayed({
                    if (cardStack != null) {
                        if (hstId.isNotEmpty() && lat.isNotEmpty() && lng.isNotEmpty()) {
                            viewModel.searchUsers(hstId, lat, lng, fromIndex, MAX_REQUEST_OFFSET_COUNT)
                        } else {
                            val googleApi = GoogleApiAvailability.getInstance()
                            val code = googleApi.isGooglePlayServicesAvailable(mActivity)
                            if (code == ConnectionResult.SUCCESS) {
                                locationManager.getOnceLocation(this)
                            } else {
                                if (googleApi.isUserResolvableError(code)) {
                                    googleApi.getErrorDialog(mActivity, code, MainActivity.REQUEST_CHECK_SETTINGS).show()
                                }
                                changeStatusView(STATUS_TRY_AGAIN)
                            }
                        }
                    }
                }, 1000)
            }
            // Recorded when the request starts, not when it answers.
            lastRequest = System.currentTimeMillis()
        }

    }

    // Event-bus handlers, active because useEventBus returns true.
    @Subscribe
    fun hideSearch(event: HideSearchEvent) {
        // The event's hide flag overrides the stored setting.
        hideOrSearch(event.hide, reSearch = true)
    }

    @Subscribe
    fun reSearch(event: ReSearchEvent) {
        // A re-search request passes through the permission check rather than searching directly.
        requestPermissions()
    }

    @Subscribe
    fun refreshUI(event : RefreshAccountUIEvent){
        viewModel.refreshUI()
    }

    override fun useEventBus(): Boolean = true

    override fun onDestroyView() {
        // Detaches this fragment from locationManager before the view is torn down.
        locationManager.remove(this)
        super.onDestroyView()
    }

    /**
     * 在 总 Fragment 中 处理 startActivityForResult 不会有回调
     */
    override fun start(toFragment: ISupportFragment) {
        (parentFragment as BaseFragment).start(toFragment)
    }

    // Like start, forwards to the parent fragment, which must be a BaseFragment or the cast
    // throws.
    override fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        (parentFragment as BaseFragment).startForResult(toFragment, requestCode)
    }

    override fun canHideStatusBar(): Boolean = true

}
