/*
 * Shows one user profile as a card with a photo front face and a detail back face, and flips
 * between them with a 3D rotation when tapped. setUserProfile fills both faces from a UserProfile
 * and stores the listener; it must run first, because the report dialog, the face switch and the
 * listener calls all read the stored user and listener. Taps reach flip through the
 * GestureDetector, which dispatchTouchEvent feeds with every event. flip animates the card and
 * swaps the faces halfway through; showing the back can ask the listener to load mutual friends,
 * which updateMutualFriends then renders. onInterceptTouchEvent chooses between letting inner
 * content scroll and handing the drag to the parent, using the start point saved on ACTION_DOWN
 * and canScrollVertical.
 */
package com.peltarel.life.feter.business.cardstack.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.location.Location
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.R
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.account.profile.MutualFriendsTip
import com.peltarel.life.feter.business.account.profile.adapter.UserPhotoAdapter
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.ui.drawee.ScalingBlurPostprocessor
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

import me.relex.circleindicator.CircleIndicator3
import me.relex.photodraweeview.PhotoDraweeView

class CardFlipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : QMUIFrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Length in milliseconds of each half of the flip, so a full flip lasts twice this. It is
         * also the delay before the faces swap.
         */
        private const val DURATION = 300L
    }

    /**
     * Created in init and fed every touch from dispatchTouchEvent, so a single tap anywhere on the
     * card, child views included, reaches flip.
     */
    private val gestureDetector: GestureDetector
    /**
     * System touch slop in pixels; a vertical move must exceed it before this view intercepts the
     * gesture.
     */
    private val touchSlop: Int

    private var listener: CardActionListener? = null

    /**
     * Supplies the front-face ViewPager2 pages; its itemCount after setUserProfile decides whether
     * the indicator shows and whether front-face drags count as scrollable.
     */
    private val adapter: UserPhotoAdapter
    var user: UserProfile? = null
    /**
     * Cleared when a flip starts and set again in onAnimationEnd, so taps during the animation are
     * ignored.
     */
    private var canClicked = true
    /**
     * Built on first tap of the report button. The click handler reads user and listener when an
     * item is picked, not when the dialog is built, so it always reports the profile currently
     * set.
     */
    private val reportDialog: BottomSheetDialog by lazy {
        val list = arrayListOf<String>("Inappropriate Photos", "Spam/Scam", "Teenager")

        KSimpleRecyclerBottomSheetBuilder(context)
                .setSubtitle("Tell us what happened \nDon’t worry, this is anonymous.")
                .setItems(list)
                .setOnItemClickListener(object : OnItemClickListener() {
                    override fun onItemClick(dialog: Dialog?, position: Int) {
                        super.onItemClick(dialog, position)
                        // The third argument is the item index, except that index 2 ("Teenager")
                        // sends 4; indices 0 and 1 are sent as 0 and 1. user!! throws if no
                        // profile was set before the dialog is used.
                        listener?.onReport(user!!.usrId, list[position], if (position == 2) 4 else position)
                    }
                })
                .build()
    }

    init {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                flip()
                // Returning false leaves the tap unconsumed, so normal click handling in child
                // views still runs after the flip starts.
                return false
            }
        })

        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        adapter = UserPhotoAdapter(context)

        // Inflates the card layout directly into this frame, so every findViewById below searches
        // the inflated children.
        View.inflate(context, R.layout.layout_card_container, this)

        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter

        findViewById<QMUIAlphaButton>(R.id.btnReport).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (AndroidUtils.checkFastClick()) {
                    reportDialog.show()
                }
            }
        })
        findViewById<QMUIAlphaImageButton>(R.id.ivTip).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (AndroidUtils.checkFastClick()) {
                    MutualFriendsTip(context).show(v.findViewById(R.id.ivTip))
                }
            }
        })
        // Draws the card into a hardware layer, which keeps the rotation and scale animations in
        // flip from redrawing the whole view tree on each frame.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Mirrors the clickable state into isTopCard; flip refuses to run unless this was called with
     * true.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        isTopCard = clickable
    }


    /**
     * These four lookup lists are loaded through MustacheUtil on first use and reused afterwards.
     * Entries are matched by comparing their string key with a numeric profile code converted to a
     * string.
     */
    private val genders: List<MustacheModel> by lazy {
        MustacheUtil.getDataList(context, "Gender.mustache")
    }

    private val orientations: List<MustacheModel> by lazy {
        MustacheUtil.getDataList(context, "Orientation.mustache")
    }
    private val roles: List<MustacheModel> by lazy {
        MustacheUtil.getDataList(context, "Role.mustache")
    }
    private val kinkyfor: List<MustacheModel> by lazy {
        MustacheUtil.getDataList(context, "KinkyType.mustache")
    }

    /**
     * Resets the card to its front face, with the blur background hidden, before filling it, so a
     * view reused for another profile never starts flipped.
     */
    fun setUserProfile(user: UserProfile, listener: CardActionListener) {
        this.user = user
        this.listener = listener
        findViewById<FrameLayout>(R.id.foreView).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.backView).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.blurAvatar).alpha = 0f


        // The adapter must receive the profile before the indicator binds and before itemCount is
        // read; otherwise the dot count and visibility would reflect the previous profile.
        adapter.setUserProfile(user)
        findViewById<CircleIndicator3>(R.id.indicator).setViewPager(findViewById<FrameLayout>(R.id.foreView).findViewById(R.id.viewPager))
        findViewById<CircleIndicator3>(R.id.indicator).visibility = if (adapter.itemCount > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<AppCompatTextView>(R.id.tvUserNameFore).text = buildName(user)

        // Distance text is chosen in this order. If settings exist and showDistance is not 1, it
        // is empty. If distance is not positive but the user has a latitude, it is computed from
        // the cached location. Otherwise a distance below 1 shows "1 mi", and anything else is
        // rounded and grouped, so 1234.6 gives "1,235 mi". Null settings do not hide it.
        findViewById<AppCompatTextView>(R.id.tvUserInfoFore).text = if (user.settings != null && user.settings!!.showDistance != 1) {
            ""
        } else if (!(user.distance > 0) && !user.latitude.isNullOrEmpty()) {
            val latitude = CacheStore.latitude
            val longitude = CacheStore.longitude
            if (user.latitude.isNullOrEmpty() || latitude.isNullOrEmpty()
                    || user.longitude.isNullOrEmpty() || longitude.isNullOrEmpty())
                ""
            else {
                // results[0] stays 0 if a coordinate fails to parse, so a parse error falls
                // through to the "1 mi" floor below.
                val results = FloatArray(1)
                try {
                    Location.distanceBetween(user.latitude.toDouble(), user.longitude.toDouble()
                            , latitude.toDouble(), longitude.toDouble(), results)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // meters to miles
                val miles = (results[0] * 0.0006214).toInt()
                // Clamps to at least 1 mile. For example, 800 m gives 0.497 and truncates to 0,
                // which shows as "1 mi"; 5000 m gives 3.107, which shows as "3 mi".
                val m = if (miles < 1) 1 else miles
                "${DecimalFormat(",###").format(m)} mi"
            }
        } else if (user.distance < 1) "1 mi"
        else {
            "${DecimalFormat(",###").format(user.distance.roundToInt())} mi"
        }
        findViewById<AppCompatTextView>(R.id.tvUserNameBack).text = buildName(user)

        // Same distance rules as the front face, repeated for the back-face info line; a change to
        // one branch must be copied here to keep both faces consistent.
        findViewById<AppCompatTextView>(R.id.tvUserInfoBack).text = if (user.settings != null && user.settings!!.showDistance != 1) "" else {
            if (!(user.distance > 0) && !user.latitude.isNullOrEmpty()) {
                val latitude = CacheStore.latitude
                val longitude = CacheStore.longitude
                if (user.latitude.isNullOrEmpty() || latitude.isNullOrEmpty()
                        || user.longitude.isNullOrEmpty() || longitude.isNullOrEmpty())
                    ""
                else {
                    val results = FloatArray(1)
                    try {
                        Location.distanceBetween(user.latitude.toDouble(), user.longitude.toDouble()
                                , latitude.toDouble(), longitude.toDouble(), results)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // meters to miles
                    val miles = (results[0] * 0.0006214).toInt()
                    val m = if (miles < 1) 1 else miles
                    "${DecimalFormat(",###").format(m)} mi"
                }
            } else if (user.distance < 1) "1 mi"
            else {
                "${DecimalFormat(",###").format(user.distance.roundToInt())} mi"
            }
        }
        val avatar = user.userAvatar()

        // The placeholder also serves as the failure image, so a missing or broken avatar URL
        // shows the same icon.
        findViewById<SimpleDraweeView>(R.id.sdvAvatar).apply {
            val placeholderDrawable = context.getDrawable(R.drawable.icon_user_placeholder)
            val uri = if (avatar.isNullOrEmpty()) null else Uri.parse(avatar)
            if (placeholderDrawable != null) {
                hierarchy.setPlaceholderImage(placeholderDrawable, ScalingUtils.ScaleType.CENTER_CROP)
                hierarchy.setFailureImage(placeholderDrawable, ScalingUtils.ScaleType.CENTER_CROP)
            }
            // A null URI or one with an empty path clears the image, leaving only the placeholder,
            // and builds no controller.
            if (uri == null || uri.path.isNullOrEmpty()) {
                if (this is PhotoDraweeView) {
                    setPhotoUri(uri, null)
                } else {
                    setImageURI(uri, null)
                }
            } else {
                // A zoomable PhotoDraweeView gets a listener that turns its matrix on and passes
                // it the decoded width and height once an image arrives, and turns the matrix off
                // when loading fails. A plain drawee gets a fill scale type instead and no
                // listener.
                val controllerListener: ControllerListener<ImageInfo>? = if (this is PhotoDraweeView) {
                    object : BaseControllerListener<ImageInfo>() {
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            super.onFailure(id, throwable)
                            this@apply.setEnableDraweeMatrix(false)
                        }

                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            this@apply.setEnableDraweeMatrix(true)
                            if (imageInfo != null) {
                                this@apply.update(imageInfo.width, imageInfo.height)
                            }
                        }

                        override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                            super.onIntermediateImageFailed(id, throwable)
                            this@apply.setEnableDraweeMatrix(false)
                        }

                        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                            super.onIntermediateImageSet(id, imageInfo)
                            this@apply.setEnableDraweeMatrix(true)
                            if (imageInfo != null) {
                                this@apply.update(imageInfo.width, imageInfo.height)
                            }
                        }
                    }
                } else {
                    hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                    null
                }
                val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
                // Passing the old controller lets Fresco reuse the existing controller for the new
                // request instead of creating a new one each time the card is refilled.
                val newController = Fresco.newDraweeControllerBuilder()
                        .setOldController(controller)
                        .setCallerContext(null)
                    .setControllerListener(controllerListener)
                        .setImageRequest(request)
                        .build()
                this.controller = newController
            }
        }
        val solidColor = "#d8d8d8"
        val solidColorParsed = Color.parseColor(solidColor)
        // The same avatar is loaded again through ScalingBlurPostprocessor and tinted with a
        // MULTIPLY filter of #d8d8d8 as the back-face background. It stays at alpha 0 until the
        // back face is shown.
        if (!avatar.isNullOrEmpty()) {
            val uri = Uri.parse(avatar)
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(ScalingBlurPostprocessor(1, 25, 2))
                    .build()
            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(findViewById<SimpleDraweeView>(R.id.blurAvatar).controller)
                    .build()
            findViewById<SimpleDraweeView>(R.id.blurAvatar).controller = controller
            if (solidColorParsed != 0) {
                findViewById<SimpleDraweeView>(R.id.blurAvatar).setColorFilter(solidColorParsed, PorterDuff.Mode.MULTIPLY)
            }
        } else {
            findViewById<SimpleDraweeView>(R.id.blurAvatar).setImageURI(null as Uri?, null)
        }

        if (user.sexOrient != 0) {
            findViewById<AppCompatTextView>(R.id.tvSexual).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvSexualValue).visibility = View.VISIBLE
            // If no orientation entry has this key, the value text becomes null and the label
            // still shows.
            findViewById<AppCompatTextView>(R.id.tvSexualValue).text = orientations.firstOrNull { it.key == user.sexOrient.toString() }?.value
        } else {
            findViewById<AppCompatTextView>(R.id.tvSexual).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvSexualValue).visibility = View.GONE
        }

        if (user.role == 0L) {
            findViewById<AppCompatTextView>(R.id.tvRole).visibility = View.GONE
            findViewById<FlexboxLayout>(R.id.roleBox).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvRole).visibility = View.VISIBLE
            findViewById<FlexboxLayout>(R.id.roleBox).visibility = View.VISIBLE
            findViewById<FlexboxLayout>(R.id.roleBox).isClickable = false
            // The role box is cleared first because the view may already hold chips from an
            // earlier profile.
            findViewById<FlexboxLayout>(R.id.roleBox).removeAllViews()
            val chipCloud = ChipCloud(findViewById<FlexboxLayout>(R.id.roleBox).context,
                    findViewById<FlexboxLayout>(R.id.roleBox), ChipCloud.SelectMode.none, R.drawable.chipcloud_white_bg, R.color.white)
            val roleList = arrayListOf<String>()
            // role is a bit mask; each role's key is its bit index
            roles.forEach {
                val shift = 2.0.pow(it.key.toDouble()).toLong() and user.role
                if (shift != 0L) {
                    roleList.add(it.value)
                }
            }
            chipCloud.addChips(roleList)
        }

        if (user.aboutMe.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.tvAboutMe).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvAboutMeValue).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvAboutMe).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvAboutMeValue).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvAboutMeValue).text = user.aboutMe
        }

        if (user.kinkyType != 0) {
            findViewById<AppCompatTextView>(R.id.tvKinkyFor).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvKinkyForValue).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvKinkyForValue).text = kinkyfor.firstOrNull { it.key == user.kinkyType.toString() }?.value
        } else {
            findViewById<AppCompatTextView>(R.id.tvKinkyFor).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvKinkyForValue).visibility = View.GONE
        }

        // Runs on every refill so the mutual-friends row matches the new profile before the back
        // face is first opened.
        updateMutualFriends(user)

        findViewById<QMUIAlphaButton>(R.id.btnReport).text = context.getString(R.string.report_format, user.username)

    }

    /**
     * Can be called again once friends have loaded. The row is hidden only when settings are null,
     * or when showMutualFriends is 0 and the list is empty; every other case shows it and installs
     * a new adapter over the current list.
     */
    fun updateMutualFriends(user: UserProfile) {
        val mutualFriends = user.mutualFriends

        if (user.settings == null || (user.settings!!.showMutualFriends == 0 && mutualFriends.isNullOrEmpty())) {
            findViewById<LinearLayout>(R.id.llMutualFriends).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvFriends).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llMutualFriends).fadeIn()
            findViewById<RecyclerView>(R.id.rvFriends).fadeIn()
            // Each item loads the friend's icon through ScalingBlurPostprocessor; items with no
            // icon keep whatever their holder already shows.
            findViewById<RecyclerView>(R.id.rvFriends).adapter = object : CommonAdapter<MutualFriends>(context, R.layout.item_mutual_friends, mutualFriends) {
                override fun convert(holder: ViewHolder, entity: MutualFriends, position: Int) {
                    val avatarView = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
                    val avatar = entity.photo?.icon
                    if (!avatar.isNullOrEmpty()) {
                        val uri = Uri.parse(avatar)
                        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                                .setPostprocessor(ScalingBlurPostprocessor(2, 25, 2))
                                .build()
                        val controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setOldController(avatarView.controller)
                                .build()
                        avatarView.controller = controller
                    }
                }
            }.apply {
                setOnItemClickListener(object : SimpleOnItemClickListener() {
                    override fun onItemClick(holder: ViewHolder, position: Int) {
                        // Tapping any friend opens the same tip as the info button, anchored on
                        // ivTip rather than on the tapped item.
                        MutualFriendsTip(this@CardFlipView.context).show(this@CardFlipView.findViewById<QMUIAlphaImageButton>(R.id.ivTip))
                    }
                })
            }
            // Adds the decoration only on the first call, since this method reruns and each added
            // decoration would stack. The negative size with a transparent color makes no gap;
            // instead neighbouring items are shifted 10dp toward each other.
            if (findViewById<RecyclerView>(R.id.rvFriends).itemDecorationCount == 0) {
                findViewById<RecyclerView>(R.id.rvFriends).addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                        .size(-QMUIDisplayHelper.dp2px(context, 10))
                        .color(Color.TRANSPARENT)
                        .build())
            }
        }
    }

    /**
     * Builds "username, age, gender", dropping the age when it resolves to 0 and the gender when
     * its code is 0. The username part is enlarged 1.3 times.
     */
    private fun buildName(user: UserProfile): CharSequence {
        var age = user.age
        // Age is derived from the yyyy-MM-dd birthday only when the stored age is 0. A parse
        // failure yields 0, which hides the age.
        if (age == 0 && !user.birthday.isNullOrEmpty()) {
            age = try {
                val sf = SimpleDateFormat("yyyy-MM-dd")
                val date = sf.parse(user.birthday)
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val yearNow = calendar.get(Calendar.YEAR)
                val monthNow = calendar.get(Calendar.MONTH)
                val dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.time = date
                val yearBorn = calendar.get(Calendar.YEAR)
                val monthBorn = calendar.get(Calendar.MONTH)
                val dayOfMonthBorn = calendar.get(Calendar.DAY_OF_MONTH)
                // Starts from the year difference and subtracts one if this year's birthday has
                // not come yet. For example, a year difference of 24, with today at day 10 of the
                // birth month and a birth day of 15, gives 23.
                var age = yearNow - yearBorn
                if (monthNow > monthBorn) {
                    age
                } else {
                    if (monthNow == monthBorn) {
                        if (dayOfMonthNow >= dayOfMonthBorn) {
                            age
                        } else {
                            age--
                            age
                        }
                    } else {
                        age--
                        age
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
        }
        val ageStr = if (age == 0) {
            ""
        } else {
            age.toString()
        }
        val name = StringBuilder()
        name.append(user.username)
        if (!ageStr.isNullOrEmpty()) {
            name.append(", ").append(ageStr)
        }
        if (user.gender != 0) {
            name.append(", ").append(genders.firstOrNull { it.key == user.gender.toString() }?.value)
        }
        val spannableString = SpannableString(name.toString())
        try {
            // The username is appended first, so indexOf returns 0 and the span covers exactly the
            // name.
            val start = name.indexOf(user.username)
            val end = start + user.username.length
            spannableString.setSpan(RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * Uses backView.isShown to pick the direction, so each call toggles the faces. The blur
     * background's alpha follows the back face.
     */
    private fun switchViewVisibility() {
        if (findViewById<FrameLayout>(R.id.backView).isShown) {
            findViewById<FrameLayout>(R.id.backView).visibility = View.GONE
            findViewById<FrameLayout>(R.id.foreView).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.blurAvatar).alpha = 0f
        } else {
            findViewById<FrameLayout>(R.id.backView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.foreView).visibility = View.GONE
            findViewById<SimpleDraweeView>(R.id.blurAvatar).alpha = 1f
            // Asks for mutual friends only when the back face opens and the profile's requested
            // flag is false; this method never sets that flag.
            if (user != null && !user!!.requested) {
                listener?.requestMutualFriends(user)
            }
        }
    }

    /**
     * Rejects the tap unless the card is on top and no flip is running. The visual flip takes
     * twice DURATION, while the face swap is posted after one DURATION.
     */
    private fun flip() {
        // isTopCard is set only through setClickable, so only a card marked clickable flips.
        // canClicked blocks a second flip while one is still running.
        if (!canClicked || !isTopCard) {
            return
        }
        canClicked = false
        val animator = flip(this, DURATION)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                canClicked = true
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        animator.start()
        // Swapping after one DURATION lands at the 90 degree point, where the card is edge-on, so
        // the content change is not visible.
        postDelayed({
            switchViewVisibility()
        }, DURATION)
    }

    private fun flip(rootView: View, duration: Long): AnimatorSet {
        // Scales the camera distance by screen density so the perspective of the X-axis rotation
        // looks similar across densities and the edge does not stretch toward the viewer.
        rootView.cameraDistance = 16000 * rootView.resources.displayMetrics.density
        val flipAnimatorSet = AnimatorSet()
        // rotate out, then rotate back in with an overshoot
        val animator1 = ObjectAnimator()
        animator1.setDuration(duration).setProperty(ROTATION_X)
        animator1.setFloatValues(0f, 90f)
        val animator2 = ObjectAnimator()
        animator2.setDuration(duration).setProperty(ROTATION_X)
        animator2.setFloatValues(-90f, 0f)
        // The second half waits one DURATION, so the four animators form two phases inside one
        // AnimatorSet: 0 to 90 degrees, then -90 to 0 with an overshoot. The width goes 1.0 to
        // 0.94, then back to 1.0.
        animator2.startDelay = duration
        animator2.interpolator = OvershootInterpolator()

        // shrink slightly, then restore the width
        val animator3 = ObjectAnimator()
        animator3.setDuration(duration).setProperty(SCALE_X)
        animator3.setFloatValues(1.0f, 0.94f)
        val animator4 = ObjectAnimator()
        animator4.setDuration(duration).setProperty(SCALE_X)
        animator4.setFloatValues(0.94f, 1.0f)
        animator4.startDelay = duration

        flipAnimatorSet.setTarget(rootView)
        animator1.setTarget(rootView)
        animator2.setTarget(rootView)
        animator3.setTarget(rootView)
        animator4.setTarget(rootView)
        flipAnimatorSet.playTogether(animator1, animator2, animator3, animator4)
        return flipAnimatorSet
    }

    /**
     * Touch start point in view coordinates, saved on ACTION_DOWN and compared with later MOVE
     * positions in canScrollVertical and onInterceptTouchEvent.
     */
    private var initX = 0f
    private var initY = 0f

    private var isTopCard = false
    /**
     * Returns true only for a mainly vertical drag that inner content should keep. On the back
     * face, the scroll view must also be able to scroll. On the front face, the pager must have
     * more than one page. Any other state returns false.
     */
    private fun canScrollVertical(xAxis: Float, yAxis: Float): Boolean {
        val scrollX = abs(xAxis - initX)
        val scrollY = abs(yAxis - initY)
        if (findViewById<FrameLayout>(R.id.backView) != null && findViewById<FrameLayout>(R.id.backView).isShown) {
            return scrollY - scrollX > 0 && findViewById<CardScrollView>(R.id.scrollView).canScrollVertical()
        } else if (findViewById<FrameLayout>(R.id.foreView) != null && findViewById<FrameLayout>(R.id.foreView).isShown) {
            if (findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount ?: 0 > 1) {
                return scrollY - scrollX > 0
            }
        }
        return false
    }

    /**
     * Feeds the gesture detector before normal dispatch, so taps are seen even when a child
     * consumes them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Records whether the current gesture began inside the mutual-friends list, so later moves can
     * leave horizontal scrolling to that list.
     */
    private var touchMutualFriendsView = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Uses raw screen coordinates because isTouchPointInView compares them with the
                // list's on-screen location.
                touchMutualFriendsView = isTouchPointInView(findViewById<RecyclerView>(R.id.rvFriends), ev.rawX, ev.rawY)
                initX = ev.x
                initY = ev.y
                // Stops the parent from intercepting at gesture start; the MOVE branch hands
                // control back only when the card content cannot use the drag.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // When the gesture began in the friends list and that list can scroll in either
                // horizontal direction, the card never intercepts, so the list gets the drag.
                if (touchMutualFriendsView && (findViewById<RecyclerView>(R.id.rvFriends).canScrollHorizontally(1) || findViewById<RecyclerView>(R.id.rvFriends).canScrollHorizontally(-1))) {
                    return false
                }
                if (!canScrollVertical(ev.x, ev.y)) {
                    // Once the content cannot scroll, the parent may intercept again. This view
                    // takes the gesture only after the vertical movement exceeds touchSlop.
                    parent.requestDisallowInterceptTouchEvent(false)
                    return touchSlop < abs(ev.y - initY)
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 判断触点是否在 targetView 区域内
     */
    private fun isTouchPointInView(targetView: View?, xAxis: Float, yAxis: Float): Boolean {
        // Compares the point with the view's on-screen rectangle built from its measured size,
        // with every edge included. A null targetView throws at the !! below.
        val location = IntArray(2)
        targetView!!.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + targetView.measuredWidth
        val bottom = top + targetView.measuredHeight
        return yAxis in top.toFloat()..bottom.toFloat() && xAxis >= left && xAxis <= right
    }
}
