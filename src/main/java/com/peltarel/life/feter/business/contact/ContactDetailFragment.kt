/*
 * Shows the users who liked the current user as a paged list, loaded in blocks of MAX_OFFSET rows.
 * RecyclerHelper's pull-to-refresh and load-more callbacks move the shared `from` offset and ask
 * the view model for a page. The answer comes back through two LiveData observers: a result
 * replaces or appends rows, and an error shows an error page or rolls the offset back. `requested`
 * stays false until the first result arrives, and until then it blocks badge-driven reloads and
 * event-bus row removal. Non-VIP users whose stored gender is not 2 see the filled list under a
 * blur overlay.
 */
package com.peltarel.life.feter.business.contact

import android.graphics.drawable.Animatable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.busevent.UpgradeSuccessEvent
import com.peltarel.life.feter.busevent.UserActionEvent
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.buildTime
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.databinding.FragmentContactDetailBinding
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.StatusView
import com.hwangjr.rxbus.annotation.Subscribe
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.ui.fragmentation.ISupportFragment
import com.quavimex.base.ui.recycler.RecyclerHelper
import com.quavimex.base.ui.recycler.onRecyclerListener
import com.quavimex.mvvm.MvxFragment

import dagger.android.support.AndroidSupportInjection

import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

import kotlin.math.roundToInt

import me.relex.photodraweeview.PhotoDraweeView

class ContactDetailFragment : MvxFragment<FragmentContactDetailBinding>(), onRecyclerListener {

    companion object {
        /**
         * Page size, used both as the request count and as the threshold for more pages: a page of
         * 20 keeps load-more on, while a shorter page ends it.
         */
        private const val MAX_OFFSET = 20
    }

    override fun viewModel(): ContactDetailViewModel = viewModel
    override fun initVariableId(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.fragment_contact_detail

    /**
     * Offset of the page most recently requested: 0 after a refresh, 20 more for each load-more,
     * and stepped back when a load-more fails.
     */
    private var from = 0
    /**
     * Set by the first result and never cleared, so visibility reloads and bus removals do nothing
     * before any data has been shown.
     */
    private var requested = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val userDataManager = UserDataManager.instance


    private val statusView by lazy {
        StatusView(mActivity)
    }

    /**
     * Lazy and built with requireView(), so it must first be touched once the view exists, as
     * init() does; passing `this` routes refresh and load-more to onRefresh/onLoadMore.
     */
    private val recyclerHelper by lazy {
        RecyclerHelper(
                mActivity,
                requireView().findViewById(R.id.refreshLayout),
                requireView().findViewById(R.id.recyclerView),
                this
        )
    }

    private val adapter: CommonAdapter<UserProfile> by lazy {
        object : CommonAdapter<UserProfile>(mActivity, R.layout.item_contact_detail, mutableListOf()) {
            override fun convert(holder: ViewHolder, data: UserProfile, position: Int) {
                holder.getView<SimpleDraweeView>(R.id.sdvAvatar).let {
                    val url = data.userAvatar()
                    val placeHolder = ContextCompat.getDrawable(mActivity, R.drawable.icon_user_placeholder)
                    // The URI is null for a null or empty URL, and isUriEmpty is also true when
                    // the parsed URI has no path.
                    val uri: Uri? = if (url.isNullOrEmpty()) null else Uri.parse(url)
                    val isUriEmpty = uri?.path.isNullOrEmpty()
                    if (placeHolder != null) {
                        it.hierarchy.setPlaceholderImage(placeHolder, ScalingUtils.ScaleType.CENTER_CROP)
                        it.hierarchy.setFailureImage(placeHolder, ScalingUtils.ScaleType.CENTER_CROP)
                    }
                    // With a path, a new controller is built; for a PhotoDraweeView a listener
                    // turns the drawee matrix on and resizes to each set image, and turns it off
                    // on failure, while other views get the fill-center-inside scale type and no
                    // listener.
                    if (!isUriEmpty) {
                        val controllerListener = if (it is PhotoDraweeView) {
                            object : BaseControllerListener<ImageInfo>() {
                                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                                    super.onIntermediateImageSet(id, imageInfo)
                                    it.setEnableDraweeMatrix(true)
                                    imageInfo?.let { info ->
                                        it.update(info.width, info.height)
                                    }
                                }

                                override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                                    super.onIntermediateImageFailed(id, throwable)
                                    it.setEnableDraweeMatrix(false)
                                }

                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    super.onFinalImageSet(id, imageInfo, animatable)
                                    it.setEnableDraweeMatrix(true)
                                    imageInfo?.let { info ->
                                        it.update(info.width, info.height)
                                    }
                                }

                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    super.onFailure(id, throwable)
                                    it.setEnableDraweeMatrix(false)
                                }
                            }
                        } else {
                            it.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                            null
                        }

                        val request = ImageRequestBuilder.newBuilderWithSource(uri)
                                .build()
                        // setOldController hands over the recycled row's existing controller
                        // instead of leaving it attached.
                        val controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(it.controller)
                                .setCallerContext(null)
                                .setControllerListener(controllerListener)
                                .setImageRequest(request)
                                .build()
                        it.controller = controller
                    } else {
                        // With no usable path, the null or path-less URI goes straight to the
                        // view, so a recycled row's request is replaced rather than left on the
                        // previous avatar.
                        if (it is PhotoDraweeView) {
                            it.setPhotoUri(uri, null)
                        } else {
                            it.setImageURI(uri, null)
                        }
                    }
                }
                holder.setText(R.id.tvNickName, data.username)
                // likeDate is force-unwrapped, so a profile without it throws while binding.
                holder.setText(R.id.tvTime, mActivity.buildTime(data.likeDate!!))
                val userInfo = StringBuffer()
                // The gender label is the Gender.mustache entry whose key equals the gender number
                // as text; with no match, nothing is appended.
                val genderModel = MustacheUtil.getDataList(mActivity, "Gender.mustache")
                        .find { model: MustacheModel? -> model!!.key == data.gender.toString() }
                genderModel?.let {
                    userInfo.append(it.value)
                }

                // The age is worked out from the birthday only when the stored age is 0 and a
                // birthday exists; otherwise the stored age is used.
                val age = if (data.age == 0 && data.birthday.isNotEmpty()) {
                    val birthDay = data.birthday
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        val date = sdf.parse(birthDay)!!

                        //日期計算
                        val nowCal = Calendar.getInstance()
                        val nowDate = nowCal.time
                        nowCal.time = nowDate
                        val nowYear = nowCal.get(Calendar.YEAR)
                        val nowMonth = nowCal.get(Calendar.MONTH)
                        val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)
                        val iCal = Calendar.getInstance()
                        iCal.time = date
                        val tYear = iCal.get(Calendar.YEAR)
                        val tMonth = iCal.get(Calendar.MONTH)
                        val tDay = iCal.get(Calendar.DAY_OF_MONTH)
                        val age = nowYear - tYear
                        // The year difference drops by one until the birthday is reached: with a
                        // difference of 30, the same month, today the 5th and a birthday on the
                        // 9th, the result is 29; a later current month keeps 30.
                        if (nowMonth <= tMonth) {
                            if (nowMonth == tMonth && nowDay >= tDay) {
                                age
                            } else {
                                age - 1
                            }
                        } else {
                            age
                        }
                    } catch (e: Exception) {
                        // An unparsable birthday gives 0, which the mapping below turns into null,
                        // so no age is shown.
                        e.printStackTrace()
                        0
                    }
                } else {
                    data.age
                }.let {
                    // An age of 0 maps to null, so nothing is appended.
                    when (it) {
                        0 -> null
                        else -> it.toString()
                    }
                }?.let {
                    // The " / " separator is added only after a gender label, giving "<gender> /
                    // 29", or just "29" when there is no label.
                    if (userInfo.isNotEmpty()) {
                        userInfo.append(" / ")
                    }
                    userInfo.append(it)
                }

                holder.setText(R.id.tvUserInfo, userInfo)
                // The new-like badge shows only while the profile has not been opened (hasViewed
                // == 0).
                holder.setVisible(R.id.badge, data.hasViewed == 0)
                var distanceText: String? = ""

                // Settings with showDistance other than 1 blank the distance and end binding here;
                // null settings count as shown.
                if (data.settings != null && data.settings!!.showDistance != 1) {
                    holder.setText(R.id.tvDistance, distanceText)
                    return
                }

                // With no server distance but a latitude, the distance is computed from
                // coordinates against the cached own location, and any missing coordinate leaves
                // the text blank.
                if (data.distance <= 0 && !data.latitude.isNullOrEmpty()) {
                    val selfLatitude = CacheStore.latitude
                    val selfLongrtude = CacheStore.longitude
                    if (data.latitude.isNullOrEmpty() || selfLatitude.isNullOrEmpty()
                            || data.longitude.isNullOrEmpty() || selfLongrtude.isNullOrEmpty()
                    ) {
                        holder.setText(R.id.tvDistance, distanceText)
                        return
                    }
                    // distanceBetween writes metres into results[0]; if a coordinate fails to
                    // parse, the entry stays 0 and later shows as 1 mi.
                    val results = FloatArray(1)
                    try {
                        Location.distanceBetween(
                                data.latitude.toDouble(),
                                data.longitude.toDouble(),
                                selfLatitude.toDouble(),
                                selfLongrtude.toDouble(),
                                results
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Metres become whole miles, cut down, with a floor of 1: 16093 m × 0.0006214
                    // ≈ 10.0002 gives 10, and 500 m gives 0, raised to 1.
                    var miles = (results[0] * 0.0006214).toInt()
                    miles = if (miles < 1) 1 else miles

                    // ",###" groups thousands with the default locale's separator, so 12345
                    // becomes "12,345".
                    val decimalFormat = DecimalFormat(",###")//format to xxx,xxx
                    distanceText = decimalFormat.format(miles)
                    distanceText += " mi"
                    holder.setText(R.id.tvDistance, distanceText)
                    return
                }
                // The server distance shows under 1 as "1 mi"; otherwise roundToInt rounds halves
                // upward, so 2.5 becomes "3 mi".
                distanceText = if (data.distance < 1) {
                    "1 mi"
                } else {
                    val d = data.distance.roundToInt()
                    val decimalFormat = DecimalFormat(",###")//format to xxx,xxx
                    "${decimalFormat.format(d)} mi"
                }
                holder.setText(R.id.tvDistance, distanceText)

            }
        }.apply {
            // The first tap on an unviewed row marks it viewed and lowers the pending-likes badge
            // without going below zero, then redraws the row to hide the dot; each tap opens the
            // profile.
            onItemClickListener = object : SimpleOnItemClickListener() {
                override fun onItemClick(holder: ViewHolder, position: Int) {
                    val item = getItem(position)
                    if (item.hasViewed == 0) {
                        item.hasViewed = 1
                        userDataManager.userStore.editBadge {
                            if (it.newLikedMeCnt > 0) it.newLikedMeCnt -= 1
                        }
                        notifyItemChanged(position)
                    }
                    Navigator.openUserProfile(
                            this@ContactDetailFragment,
                            getItem(position)
                    )
                }
            }
        }
    }

    private val viewModel: ContactDetailViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ContactDetailViewModel::class.java)
    }

    /**
     * A refresh always restarts at offset 0, so its result replaces the list.
     */
    override fun onRefresh() {
        from = 0
        viewModel.requestList(from, MAX_OFFSET)
    }

    /**
     * Advances the offset before asking, giving 0, 20, 40 and so on.
     */
    override fun onLoadMore() {
        from += MAX_OFFSET
        viewModel.requestList(from, MAX_OFFSET)
    }


    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Attaches the adapter and the status view and shows loading; the pay status view's button
     * opens the Plus screen on whichever fragment is on top.
     */
    override fun init(savedInstanceState: Bundle?) {
        recyclerHelper.setAdapter(adapter, true, statusView)
        statusView.showLoading()

        requireView().findViewById<StatusView>(R.id.vipPayStatusView).setEmptyMessage(
                R.string.no_likedme_to_pay_description,
                R.string.see_who_likes_you
        ) {
            Navigator.openPlusFragment(mActivity.getTopFragment() as BaseFragment, PlusFragment.PLUS_SEE_LIKE_ME)
        }
    }

    /**
     * The first request waits for the lazy init rather than init(), so it runs only when the
     * fragment is first shown.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        onRefresh()
    }

    /**
     * On returning to view, the list may reload, but only once a first result exists.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (requested) {
            onResetRefresh()
        }
    }


    /**
     * Reloads only when new likes are pending; the spinner is set by hand because this refresh is
     * not started by a swipe.
     */
    private fun onResetRefresh() {
        if (userDataManager.userStore.badgeCount.newLikedMeCnt > 0) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.let {
                // The spinner is set at once, before the request starts.
                it.isRefreshing = true
            }
            onRefresh()
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The pair holds the offset asked for and the rows: offset 0 replaces, any other appends,
        // and a full page of 20 keeps load-more while 7 rows end it.
        viewModel.requestDataResult.observe(this, Observer {
            requested = true
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.isRefreshing = false
            if (it.first == 0) {
                adapter.setNewData(it.second)
            } else {
                adapter.addData(it.second)
            }
            recyclerHelper.hasLoadMore(it.first == 0, MAX_OFFSET <= it.second.size)

            if (adapter.isNullOrEmpty()) {
                setDataEmpty()
            } else {
                // Once the list has rows, the blur shows only for non-VIP users whose stored
                // gender is not 2, and the pending-likes count is cleared.
                if (userDataManager.isVip() || userDataManager.userStore.gender == 2) {
                    showBlurStatusView(false)
                } else {
                    showBlurStatusView(true)
                }
                statusView.hide()
                userDataManager.userStore.editBadge {
                    it.newLikedMeCnt = 0
                }
            }
        })
        // A failed first page shows the network error state; a failed later page steps the offset
        // back, floored at 0, so a failure at 40 leaves 20 and the next load-more asks for 40
        // again.
        viewModel.requestDataError.observe(this, Observer {
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.isRefreshing = false
            if (it.first == 0) {
                setNetworkError()
            } else {
                recyclerHelper.loadMoreError()
                from -= MAX_OFFSET
                from = if (from < 0) 0 else from
            }
        })
    }


    /**
     * The empty state's button assumes the grandparent is a MainFragment and switches it to the
     * card-stack tab; the blur is always removed.
     */
    private fun setDataEmpty() {
        statusView.setEmptyMessage(R.string.no_likedme_description, R.string.browse, R.drawable.icon_like_you_empty) {
            (parentFragment!!.parentFragment as MainFragment).selectTab(MainFragment.TAB_CARD_STACK)
        }
        showBlurStatusView(false)
    }

    /**
     * Retry shows loading and refreshes from offset 0.
     */
    private fun setNetworkError() {
        statusView.setEmptyMessage(R.string.network_error, R.string.try_again, R.drawable.icon_like_you_empty) {
            statusView.showLoading()
            onRefresh()
        }
        showBlurStatusView(false)
    }

    /**
     * Blurs the recycler's content behind the overlay at radius 10, clearing each frame with the
     * container's background; hiding turns blurring off as well.
     */
    private fun showBlurStatusView(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<BlurView>(R.id.blurView).visibility = View.VISIBLE
            requireView().findViewById<BlurView>(R.id.blurView).setupWith(requireView().findViewById<RecyclerView>(R.id.recyclerView))
                    .setBlurEnabled(true)
                    .setFrameClearDrawable(requireView().findViewById<FrameLayout>(R.id.detailContainer).background)
                    .setBlurAlgorithm(RenderScriptBlur(mActivity))
                    .setBlurRadius(10F)
                    .setHasFixedTransformationMatrix(false)

        } else {
            requireView().findViewById<BlurView>(R.id.blurView).visibility = View.GONE
            requireView().findViewById<BlurView>(R.id.blurView).setBlurEnabled(false)
        }
    }

    /**
     * Routes every start() through the grandparent BaseFragment, and casts with !!, so it fails
     * when the fragment is not nested two levels deep.
     */
    override fun start(toFragment: ISupportFragment) {
        (parentFragment!!.parentFragment as BaseFragment).start(toFragment)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Removes the event's profile, found by equality, from the list; an emptied list shows the
     * empty state, and otherwise load-more is reset from the current offset and row count.
     */
    @Subscribe
    fun refresh(event: UserActionEvent) {
        if (!requested) {
            return
        }
        val position = adapter.getDatas().indexOf(event.userProfile)
        if (position != -1) {
            adapter.remove(position)
        }
        if (adapter.isNullOrEmpty()) {
            setDataEmpty()
        } else {
            recyclerHelper.hasLoadMore(from == 0, MAX_OFFSET <= adapter.getDatas().size)
        }
    }


    /**
     * A successful upgrade reloads from offset 0, so the result observer decides again whether the
     * blur shows.
     */
    @Subscribe
    fun upgradeVip(event: UpgradeSuccessEvent) {
        onRefresh()
    }
}
