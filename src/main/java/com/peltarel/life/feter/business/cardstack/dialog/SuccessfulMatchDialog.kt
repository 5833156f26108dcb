/*
 * Shows a full-screen match announcement over a blurred background, with the matched user's name,
 * both avatars, and buttons to send a message or keep swiping. Callers go through showDialog,
 * which puts the profile into the arguments, runs the caller's configuration block and then shows
 * the fragment. onCreateDialog must run first: it sets up the spring and looks up the views that
 * onActivityCreated later fills from the profile. A bouncy spring drives both avatars' horizontal
 * offsets with opposite signs, sliding them from half a screen apart to the centre. The send
 * button leads into the chat screen through the host activity.
 */
package com.peltarel.life.feter.business.cardstack.dialog

import android.app.Dialog
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.chat.ChatFragment
import com.peltarel.life.feter.common.ui.bulrdialog.BlurDialogFragment
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import me.relex.photodraweeview.PhotoDraweeView

class SuccessfulMatchDialog : BlurDialogFragment() {

    private lateinit var mUserAvatar: SimpleDraweeView
    private lateinit var mMyAvatar: SimpleDraweeView
    private lateinit var mSendMessage: QMUIRoundButton
    private lateinit var nameTextView: TextView
    private lateinit var mCancel: View
    /**
     * Half the screen width in pixels (a 1080 px screen gives 540). It is both the spring's
     * starting value and the avatars' initial offset.
     */
    private var mAnimatorWidth: Float = 0F
    private var mUserProfile: UserProfile? = null
    private lateinit var mSpring: Spring

    /**
     * Back presses do not dismiss the dialog. Together with setCanceledOnTouchOutside(false), this
     * leaves the two buttons as the only ways to close it.
     */
    init {
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // This must come before the translationX assignments below, because mAnimatorWidth is
        // still 0 until initSpring runs.
        initSpring()

        val qmuiDialog = QMUIDialog(context, R.style.FullScreen)

        qmuiDialog.setContentView(R.layout.layout_matched)

        // The !! throws if layout_matched lacks any of these ids.
        nameTextView = qmuiDialog.findViewById(R.id.tv_who_like_you)!!
        mMyAvatar = qmuiDialog.findViewById(R.id.sdv_user_avatar)!!
        mUserAvatar = qmuiDialog.findViewById(R.id.sdv_avatar)!!

        mSendMessage = qmuiDialog.findViewById(R.id.btn_sendmessage)!!
        mSendMessage.setChangeAlphaWhenPress(true)
        mCancel = qmuiDialog.findViewById(R.id.btn_keep_swiping)!!

        mSendMessage.setOnClickListener {
            // Taps for which checkFastClick returns false are ignored, so they neither dismiss nor
            // open chat.
            if (!AndroidUtils.checkFastClick()) {
                return@setOnClickListener
            }
            this.dismiss()
            chat()
        }

        mCancel.setOnClickListener {
            if (!AndroidUtils.checkFastClick()) {
                return@setOnClickListener
            }
            this.dismiss()
        }

        // Start the avatars half a screen to the left and right, matching the spring's rest value,
        // so nothing jumps before the spring begins moving.
        mMyAvatar.translationX = -(mAnimatorWidth)
        mUserAvatar.translationX = mAnimatorWidth

        qmuiDialog.setCanceledOnTouchOutside(false)

        return qmuiDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views assigned in onCreateDialog already exist by this point, so setUserProfile can
        // write into them.
        mUserProfile = arguments?.getParcelable(MATCH_USER)
        setUserProfile()
    }

    private fun setUserProfile() {
        // With no profile in the arguments, nothing is filled in and the spring is never released,
        // so the avatars stay off to the sides.
        mUserProfile?.let {
            nameTextView.text = context!!.getString(R.string.who_liked_you_too, it.username)

            val userStore = UserDataManager.getInstance().userStore
            // The current user's avatar comes from the first public photo's icon. With no photos
            // it is an empty string, which setImageEx turns into a null URI, so only the
            // placeholder shows.
            val avatar = if (userStore.publicPhotos.isNullOrEmpty()) "" else userStore.publicPhotos[0].icon
            mMyAvatar.setImageEx(avatar, context!!.getDrawable(R.drawable.icon_user_placeholder))

            // The matched user's avatar uses the photo field of its first public photo rather than
            // the icon.
            val matchedUserAvatar = if (it.publicPhotos.isNullOrEmpty()) "" else it.publicPhotos!![0].photo
            mUserAvatar.setImageEx(matchedUserAvatar, context!!.getDrawable(R.drawable.icon_user_placeholder))

            // After 300 ms, the spring's target becomes 0. It then animates from half the screen
            // width to 0, and its listener moves both avatars to the centre, overshooting
            // slightly.
            mUserAvatar.postDelayed({
                mSpring.endValue = 0.0
            }, 300)
        }
    }

    /**
     * Loads [url] into the view with [placeholder] as placeholder and failure image;
     * a [PhotoDraweeView] gets its drawee matrix updated from the loaded image size.
     */
    private fun SimpleDraweeView.setImageEx(url: String?, placeholder: Drawable?) {
        // A null or empty url gives a null URI. A URI without a path also counts as having no path
        // and goes to the fallback branches.
        val uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        val hasPath = uri != null && !uri.path.isNullOrEmpty()

        if (placeholder != null) {
            // The same drawable serves as both placeholder and failure image, so a failed load
            // looks the same as an empty one.
            hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP)
        }

        if (hasPath) {
            var listener: BaseControllerListener<ImageInfo>? = null
            if (this is PhotoDraweeView) {
                val photoDraweeView: PhotoDraweeView = this
                listener = object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                        photoDraweeView.setEnableDraweeMatrix(false)
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        photoDraweeView.setEnableDraweeMatrix(true)
                        if (imageInfo != null) {
                            photoDraweeView.update(imageInfo.width, imageInfo.height)
                        }
                    }

                    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                        super.onIntermediateImageFailed(id, throwable)
                        photoDraweeView.setEnableDraweeMatrix(false)
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        super.onIntermediateImageSet(id, imageInfo)
                        photoDraweeView.setEnableDraweeMatrix(true)
                        if (imageInfo != null) {
                            photoDraweeView.update(imageInfo.width, imageInfo.height)
                        }
                    }
                }
            } else {
                // Views that are not PhotoDraweeView get no listener, only the custom scale type.
                hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
            }
            val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
            // Passing the old controller lets Fresco reuse it instead of creating a fresh one on
            // each call.
            controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(controller)
                    .setCallerContext(null)
                    .setControllerListener(listener)
                    .setImageRequest(request)
                    .build()
        } else if (this is PhotoDraweeView) {
            setPhotoUri(uri, null)
        } else {
            setImageURI(uri, null)
        }
    }

    private fun initSpring() {
        // Bounciness 15 and speed 10 produce the overshoot seen when the avatars meet.
        val config = SpringConfig.fromBouncinessAndSpeed(15.0, 10.0)
        mSpring = SpringSystem.create().createSpring().setSpringConfig(config)
        mAnimatorWidth = QMUIDisplayHelper.getScreenWidth(context).toFloat() / 2
        // Setting only currentValue leaves the spring at rest at half the width, so it stays still
        // until endValue is set.
        mSpring.currentValue = mAnimatorWidth.toDouble()
        mSpring.addListener(object : SimpleSpringListener() {
            override fun onSpringUpdate(spring: Spring?) {
                // The two avatars move symmetrically. A value of 200 puts the current user's
                // avatar at -200 and the matched user's at +200.
                val value = spring!!.currentValue.toFloat()
                mMyAvatar.translationX = -value
                mUserAvatar.translationX = value
            }
        })
    }

    private fun chat() {
        val mainActivity = activity

        // This runs after dismiss, and does nothing when no profile was supplied.
        if (mUserProfile == null) return

        if (mainActivity is BaseActivity) {
            // If a ChatFragment is already in the activity, it navigates back instead of starting
            // another one. Hosts that are not a BaseActivity get no navigation.
            val chatFragment = mainActivity.findFragment(ChatFragment::class.java)
            if (chatFragment == null) {
                mainActivity.start(ChatFragment.newInstance(mUserProfile!!))
            } else {
                mainActivity.onBackPressed()
            }
        }
    }

    companion object {

        private const val MATCH_USER = "match_user"

        /**
         * func runs after the arguments are set but before show, so the caller can configure the
         * instance before any lifecycle callback runs.
         */
        fun showDialog(fragmentManager: FragmentManager, userProfile: UserProfile, func: SuccessfulMatchDialog.() -> Unit) {
            val successfulMatchDialog = SuccessfulMatchDialog()
            val args = bundleOf(MATCH_USER to userProfile)
            successfulMatchDialog.arguments = args
            func(successfulMatchDialog)
            // The fixed tag means every instance is added under the same name.
            successfulMatchDialog.show(fragmentManager, "SuccessfulMatchDialog")
        }

    }

}
