/*
 * Renders another user's profile: a photo pager, a name line with gender and age, distance in
 * miles, orientation, roles, about text, kink type, mutual friends, and a report sheet. The host
 * calls setUserProfile, which stores the profile in mUserProfile and fills each section from it.
 * The photo click and the report choice read mUserProfile later with a non-null assertion, so they
 * assume setUserProfile has already run. Avatar taps, the "more" link and the chosen report reason
 * are passed to the host through mProfileListener. Whether mutual-friend avatars are sharp or
 * blurred depends on both like flags being non-zero.
 */
package com.peltarel.life.feter.business.account.profile.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.location.Location
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.account.profile.MutualFriendsTip
import com.peltarel.life.feter.business.account.profile.adapter.UserPhotoAdapter
import com.peltarel.life.feter.business.brower.ImageBrowserActivity
import com.peltarel.life.feter.business.cardstack.view.ChipCloud
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavimex.base.BaseApp
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.ui.drawee.ScalingBlurPostprocessor
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.layout_user_profile_detail.view.*

import me.relex.photodraweeview.PhotoDraweeView

/**
 * The JvmOverloads constructor lets the view be created from code or inflated from XML with
 * attributes and a default style.
 */
class ProfileDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QMUILinearLayout(context, attrs, defStyleAttr) {

    /**
     * One adapter serves the pager for the view's whole life. setUserProfile hands it a new
     * profile instead of creating a new adapter.
     */
    private val mAdapter = UserPhotoAdapter(context)
    private var mUserProfile: UserProfile? = null
    /**
     * This field is public so the host can set it. Every call through it uses a safe call, so
     * nothing happens while it is null.
     */
    var mProfileListener: ProfileListener? = null

    init {
        // Inflating into this view adds the layout's children to it, so the synthetic view
        // references used below point inside this view.
        inflate(context, R.layout.layout_user_profile_detail, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Attaching the adapter here, after inflation, means it is wired once and not on every
        // setUserProfile call.
        viewPager.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : SimpleOnItemClickListener() {
            override fun onItemClick(holder: ViewHolder, position: Int) {
                // The position is the pager index. The browser opens the stored profile at that
                // photo, which assumes mUserProfile is set before any photo can be tapped.
                ImageBrowserActivity.intentTo(context as BaseActivity, mUserProfile!!, position)
            }
        })

        btnReport.setOnClickListener {
            // The report sheet opens only when AndroidUtils.checkFastClick returns true.
            if (AndroidUtils.checkFastClick()) {
                showReport()
            }
        }
    }

    /**
     * Public photos come first in the combined list, followed by private photos. The count of this
     * list decides whether the page indicator is shown. The adapter itself receives the whole
     * profile.
     */
    private fun refreshPhotos(user: UserProfile) {
        val imgList = mutableListOf<PhotoModel>()
        val publicPhotos = user.publicPhotos
        if (publicPhotos?.isNotEmpty() == true) {
            imgList.addAll(publicPhotos)
        }
        user.privatePhotos?.forEach {
            // Both like flags must be non-zero, meaning a mutual like, for the private-photo
            // caption to be cleared. In every other case each private photo gets the "visible
            // after match" text. The desc is set on the profile's own photo objects.
            if (user.likedMe != 0 && user.iLiked != 0) {
                it.desc = ""
            } else {
                it.desc = context.getString(R.string.when_match_you_can_see_private_photo)
            }
            imgList.add(it)
        }

        mAdapter.setUserProfile(user)
        indicator.setupWithViewPager(viewPager)
        // A single photo or none hides the indicator. For example, one public photo plus one
        // private photo gives a count of 2, so the indicator is shown.
        indicator.visibility = if (imgList.size <= 1) View.GONE else View.VISIBLE
    }


    /**
     * Builds a string like "name,  gender,  age", with two spaces after each comma. The gender
     * part is dropped when gender is 0 or has no matching entry. The age part is dropped when the
     * age resolves to 0.
     */
    private fun buildUserName(user: UserProfile): SpannableString {
        var sName = ""
        sName += user?.username
        // Gender labels come from the key/value list in Gender.mustache, where each key is the
        // gender number written as a string.
        if (user?.gender != 0) {
            val mGenderList = MustacheUtil.getDataList(BaseApp.instance, "Gender.mustache")
            val item = mGenderList.find {
                it.key == user?.gender.toString()
            }
            if (null != item) {
                sName += ",  ${item.value}"
            }
        }

        var sAge = ""
        var age = user?.age ?: 0
        // A birthday in yyyy-MM-dd format is used only when the profile's age is 0. If parsing
        // fails, the exception is printed and age stays 0, so no age is shown.
        if (age == 0 && !user?.birthday.isNullOrEmpty()) {
            try {
                val date =
                    SimpleDateFormat("yyyy-MM-dd").parse(user?.birthday)
                val now = Calendar.getInstance().apply {
                    time = Date()
                }
                val nowYear = now.get(Calendar.YEAR)
                val nowMonth = now.get(Calendar.MONTH)
                val nowDay = now.get(Calendar.DAY_OF_MONTH)

                val birth = Calendar.getInstance().apply {
                    time = date
                }
                val birthYear = birth.get(Calendar.YEAR)
                val birthMonth = birth.get(Calendar.MONTH)
                val birthDay = birth.get(Calendar.DAY_OF_MONTH)
                // The year difference is reduced by one when this year's birthday has not come
                // yet. For example, a difference of 30 with the birth month equal to the current
                // month and the birth day 20 against today's day 10 gives 29. An earlier current
                // month also gives 29.
                age = nowYear - birthYear
                if (nowMonth <= birthMonth) {
                    if (nowMonth == birthMonth) {
                        if (nowDay < birthDay) {
                            age--
                        }
                    } else {
                        age--
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // An age of 0 is treated as unknown and left out of the name line.
        if (age != 0) {
            sAge = "$age"
        }

        if (sAge.isNotEmpty()) {
            sName += ",  $sAge"
        }
        val spanStr = SpannableString(sName)
        try {
            // The name is enlarged to 1.3 times its size. Because sName starts with the username,
            // indexOf returns 0 and the span covers just the name. Any failure is printed and the
            // unstyled string is still returned.
            spanStr.setSpan(
                RelativeSizeSpan(1.3f),
                sName.indexOf(user.username),
                sName.indexOf(user.username) + user.username.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spanStr
    }

    /***
     * 用户属性
     */
    fun setUserProfile(profile: UserProfile) {

        // The profile is stored first, because refreshPhotos and the click handlers set up below
        // read it.
        mUserProfile = profile

        refreshPhotos(profile)

        // The report button is hidden on the signed-in user's own profile, found by comparing
        // usrId with the stored user.
        val showReport = profile.usrId != UserDataManager.instance.userStore.usrId
        btnReport.visibility = if (showReport) View.VISIBLE else View.GONE

        //名字
        tvUserName.text = buildUserName(profile)

        //距离
        tvUserDistance.text = if (profile.settings != null && profile.settings?.showDistance != 1) {
            ""
        } else if (profile.distance > 0) {
            // A positive server distance below one mile is shown as "1 mi", so a value of 0.4
            // becomes "1 mi".
            if (profile.distance < 1) {
                "1 mi"
            } else {
                // The distance is rounded to an integer and grouped with commas, so 1234.6 becomes
                // "1,235 mi".
                DecimalFormat(",###").format(profile.distance.roundToInt()) + " mi"
            }
        } else if (profile.latitude.isNullOrEmpty()) {
            // This branch is reached only when the server distance is not above zero and the
            // profile has no latitude. It uses the same formatting as the branch above.
            if (profile.distance < 1) {
                "1 mi"
            } else {
                DecimalFormat(",###").format(profile.distance.roundToInt()) + " mi"
            }
        } else {
            // With a latitude on the profile and no positive server distance, the distance is
            // computed locally from the cached coordinates of the current device.
            val latitude = CacheStore.latitude
            val longitude = CacheStore.longitude
            // Any missing coordinate, from either side, leaves the distance text empty.
            if (latitude.isNullOrEmpty() || profile.longitude.isNullOrEmpty() || longitude.isNullOrEmpty()) {
                ""
            } else {
                // distanceBetween writes the result in meters into index 0. If a coordinate string
                // fails to parse, the value stays 0.
                val distRes = FloatArray(1)
                try {
                    //纬度,经度
                    Location.distanceBetween(
                        profile.latitude!!.toDouble(),
                        profile.longitude!!.toDouble(),
                        latitude.toDouble(),
                        longitude.toDouble(),
                        distRes
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 0.0006214 converts meters to miles, and the result is truncated. For example,
                // 5000 m becomes 3.107 and then 3.
                val distance = (distRes[0] * 0.0006214).toInt()
                // Results under one mile, including a failed parse that left 0, are shown as "1
                // mi".
                val truely = if (distance < 1) {
                    1
                } else {
                    distance
                }
                DecimalFormat(",###").format(truely) + " mi"
            }
        }

        //性取向
        if (profile.sexOrient != 0) {
            // If no Orientation.mustache entry matches, the label becomes null while the section
            // is still faded in.
            tvSexualValue.text =
                MustacheUtil.getDataList(context, "Orientation.mustache").find {
                    it.key == profile.sexOrient.toString()
                }?.value
            sexualLayout.fadeIn()
        } else {
            sexualLayout.visibility = View.GONE
        }

        //获取角色
        if (profile.role != 0L) {
            // Old chips are removed first, so calling setUserProfile again does not add a second
            // set of chips.
            roleBox.removeAllViews()
            val cloud = ChipCloud(
                context,
                roleBox,
                ChipCloud.SelectMode.none,
                R.drawable.chipcloud_bg, //Chips background
                R.color.chipcloud_textcolor //Chips text color
            )
            val tagList: MutableList<String?> = ArrayList()
            MustacheUtil.getDataList(context, "Role.mustache").forEach {
                // role is a bit mask, and each Role.mustache key is a bit index. Key "3" maps to
                // 2^3 = 8. A role of 12 (binary 1100) therefore selects keys 2 and 3.
                val roleData = Math.pow(2.0, it.key.toDouble()).toLong()
                val isChoose = roleData and profile.role != 0L
                if (isChoose) {
                    tagList.add(it.value)
                }
            }
            cloud.addChips(tagList)
            roleLayout.fadeIn()
        } else {
            roleLayout.visibility = View.GONE
        }

        //关于
        if (profile.aboutMe.isNullOrEmpty()) {
            aboutLayout.visibility = View.GONE
        } else {
            tvAboutValue.text = profile.aboutMe
            aboutLayout.fadeIn()
        }

        //喜欢玩法
        if (profile.kinkyType != 0) {
            kinkyForLayout.visibility = View.VISIBLE
            tvKinkyForValue.visibility = View.VISIBLE
            // An unmatched kinkyType shows an empty string, not null.
            tvKinkyForValue.text =
                MustacheUtil.getDataList(context, "KinkyType.mustache").find {
                    it.key == profile.kinkyType.toString()
                }.let {
                    it?.value ?: ""
                }
        } else {
            kinkyForLayout.visibility = View.GONE
            tvKinkyForValue.visibility = View.GONE
        }

        // A friend here means both like flags are non-zero. This value is captured once per
        // setUserProfile call and is used by the adapter and the click handlers created below.
        val isFriend = profile.iLiked != 0 && profile.likedMe != 0

        //共同好友
        if (profile.settings?.showMutualFriends != 1 || profile.mutualFriends.isNullOrEmpty()) {
            // The mutual friends section needs both showMutualFriends == 1 and a non-empty list. A
            // null settings object also hides the section.
            mutualFriendsLayout.visibility = View.GONE
        } else {
            mutualFriendsLayout.fadeIn()
            // A new adapter is created for each profile. Each row binds one MutualFriends avatar
            // in one of two ways, depending on isFriend.
            val userAvatarAdapter =
                object :
                    CommonAdapter<MutualFriends>(
                        context,
                        R.layout.item_mutual_friends,
                        profile.mutualFriends
                    ) {
                    override fun convert(
                        holder: ViewHolder, data: MutualFriends, position: Int
                    ) {
                        if (isFriend) {
                            val image = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
                            val photoUri = if (data?.photo?.icon.isNullOrEmpty()) null else
                                Uri.parse(data?.photo?.icon)
                            // If there is no icon, or the icon has no path, the value is set
                            // directly without a custom request. A null value clears the recycled
                            // view's image.
                            if (photoUri == null || photoUri.path.isNullOrEmpty()) {
                                if (image is PhotoDraweeView) {
                                    image.setPhotoUri(photoUri, null)
                                } else {
                                    image.setImageURI(photoUri, null)
                                }
                            } else {
                                var controllerListener: BaseControllerListener<ImageInfo>? = null
                                if (image is PhotoDraweeView) {
                                    // For zoomable PhotoDraweeView avatars, the drawee matrix is
                                    // turned on and resized to the loaded image's width and
                                    // height, whether the image is intermediate or final. It is
                                    // turned off on failure, so zooming always matches the image
                                    // that is actually shown.
                                    controllerListener = object : BaseControllerListener<ImageInfo>() {
                                        override fun onFailure(
                                            id: String?,
                                            throwable: Throwable?
                                        ) {
                                            super.onFailure(id, throwable)
                                            image.setEnableDraweeMatrix(false)
                                        }

                                        override fun onFinalImageSet(
                                            id: String?,
                                            imageInfo: ImageInfo?,
                                            animatable: Animatable?
                                        ) {
                                            super.onFinalImageSet(id, imageInfo, animatable)
                                            image.setEnableDraweeMatrix(true)
                                            if (imageInfo != null) {
                                                image.update(imageInfo.width, imageInfo.height)
                                            }
                                        }

                                        override fun onIntermediateImageFailed(
                                            id: String?,
                                            throwable: Throwable?
                                        ) {
                                            super.onIntermediateImageFailed(id, throwable)
                                            image.setEnableDraweeMatrix(false)
                                        }

                                        override fun onIntermediateImageSet(
                                            id: String?,
                                            imageInfo: ImageInfo?
                                        ) {
                                            super.onIntermediateImageSet(id, imageInfo)
                                            image.setEnableDraweeMatrix(true)
                                            if (imageInfo != null) {
                                                image.update(imageInfo.width, imageInfo.height)
                                            }
                                        }
                                    }
                                } else {
                                    // Plain drawee views get the fill-center-inside scale type
                                    // instead of a listener, and the controller listener stays
                                    // null.
                                    image.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                                }
                                val imageRequest =
                                    ImageRequestBuilder.newBuilderWithSource(photoUri).build()
                                // Passing the old controller lets Fresco reuse the recycled view's
                                // controller when it builds the new one.
                                val controller = Fresco.newDraweeControllerBuilder()
                                    .setOldController(image.controller).setCallerContext(null)
                                    .setControllerListener(controllerListener)
                                    .setImageRequest(imageRequest).build()
                                image.controller = controller
                            }

                        } else {
                            // Non-friends see blurred avatars. An empty icon clears the image,
                            // so a recycled view drops its previous one.
                            val image = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
                            val photoUrl = data?.photo?.icon
                            if (!photoUrl.isNullOrEmpty()) {
                                // Non-friends get the same avatar with ScalingBlurPostprocessor
                                // applied, so the image is blurred before it is shown.
                                val imageRequest =
                                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                                        .setPostprocessor(
                                            ScalingBlurPostprocessor(1, 25, 2)
                                        )
                                        .build()
                                val controller =
                                    Fresco.newDraweeControllerBuilder().setImageRequest(
                                        imageRequest
                                    ).setOldController(image.controller).build()
                                image.controller = controller
                            } else {
                                image.setImageURI(null as Uri?, null)
                            }
                        }
                    }
                }
            // For friends, a tap on an avatar sends that MutualFriends item to the host. For
            // everyone else, it shows the same tip as the info icon, anchored to ivTip.
            userAvatarAdapter.setOnItemClickListener(object : SimpleOnItemClickListener() {
                override fun onItemClick(holder: ViewHolder, position: Int) {
                    if (isFriend) {
                        mProfileListener?.clickAvatar(userAvatarAdapter.getItem(position)!!)
                    } else {
                        MutualFriendsTip(context).show(ivTip)
                    }
                }
            })
            rvFriends.adapter = userAvatarAdapter

            // The decoration is added only when none is present yet. Without this check, each
            // setUserProfile call would stack another decoration. The negative 10dp size with a
            // transparent color pulls neighbouring avatars toward each other without drawing a
            // line.
            if (rvFriends.itemDecorationCount == 0) {
                rvFriends.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(context)
                        .size(-QMUIDisplayHelper.dp2px(context, 10))
                        .color(Color.TRANSPARENT).build()
                )
            }

            // The "more" link is shown only to friends, matching the sharp-avatar case.
            tvMore.visibility = if (isFriend) View.VISIBLE else View.GONE

            ivTip.setOnClickListener {
                if (AndroidUtils.checkFastClick()) {
                    MutualFriendsTip(context).show(ivTip)
                }
            }

            tvMore.setOnClickListener {
                if (AndroidUtils.checkFastClick()) {
                    // The profile is read when the tap happens, so it reflects the most recent
                    // setUserProfile call.
                    mUserProfile?.apply {
                        mProfileListener?.clickMore(this)
                    }
                }
            }
        }
    }

    fun addPaddingBottom(paddingBottom: Int) {
        // The value is added to the container's current bottom padding. Calling this twice adds it
        // twice.
        detailContainer.setPadding(detailContainer.paddingLeft, detailContainer.paddingTop, detailContainer.paddingRight, paddingBottom + detailContainer.paddingBottom)
    }


    private fun showReport() {
        // Without a stored profile, the sheet is not built, because its item click needs
        // mUserProfile.
        if (mUserProfile == null) return
        reportDialog.show()
    }

    /**
     * The dismiss listener is taken from the activity's top fragment the first time the report
     * sheet is built, and then cached. A top fragment that is not a BaseFragment yields null.
     */
    private val mDismissListener: DialogInterface.OnDismissListener? by lazy {
        val topFragment = (context as BaseActivity).getTopFragment()
        if (topFragment is BaseFragment) {
            topFragment.getDialogOnDismissListener()
        } else {
            null
        }
    }

    /**
     * The sheet is built once, on the first report tap, and reused after that. Its click handler
     * reads mUserProfile when the click happens, so it always reports the current profile.
     */
    private val reportDialog: BottomSheetDialog by lazy {
        val strList = arrayListOf(
            "Inappropriate Photos",
            "Spam/Scam",
            "Teenager"
        )
        val kSimpleRecyclerBottomSheetBuilder = KSimpleRecyclerBottomSheetBuilder(context)
            .setSubtitle("Tell us what happened \nDon’t worry, this is anonymous.")
            .setItems(strList)
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    // Report codes are 0 and 1 for the first two reasons, while "Teenager" at
                    // position 2 is sent as 4. The reason text is sent together with the code.
                    mProfileListener?.report(
                        mUserProfile!!,
                        strList[position],
                        if (position == 2) 4 else position
                    )
                }
            })


        // A dismiss listener is attached only when the top fragment supplied one.
        if (null != mDismissListener) {
            kSimpleRecyclerBottomSheetBuilder.setOnBottomDialogDismissListener(
                mDismissListener!!
            )
        }
        kSimpleRecyclerBottomSheetBuilder.build()
    }

    /**
     * The host implements this interface to handle avatar taps, the "more" link and report
     * submissions. The view itself only collects the data for these calls.
     */
    interface ProfileListener {
        fun clickAvatar(item: MutualFriends)
        fun clickMore(item: UserProfile)
        fun report(userProfile: UserProfile, typeName: String, type: Int)
    }
}
