/*
 * A full-size status overlay that switches its children between a loading spinner, an empty
 * message with an optional action button, and an empty message with expand and reset buttons. Each
 * show method hides the children it does not use, fades in the ones it needs, and then records the
 * new Status in mCurrentStatus. That recorded status is read on the next call, so the fade
 * animation runs only when the status changes. hide() tucks the whole view away.
 */
package com.peltarel.life.feter.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.peltarel.life.feter.R
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.ext.fadeOut
import com.quavimex.base.ext.gone
import com.quavimex.base.ext.visible
import com.quavimex.base.ui.view.LoadingView
import com.quavimex.base.util.AndroidUtils
import com.quavimex.ui.kotterknife.bindView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * The view starts with every child gone, so nothing appears until a show method is called.
 */
class StatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 用于简单 动画
     */
    private inner class AnimatorEndGoneListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            view.gone()
        }
    }

    /**
     * Only used to compare the previous and next state, which decides whether fades animate.
     */
    enum class Status {
        Hide, Loading, ActionLoading, Empty, EmptyWithReset
    }

    private val mLoading: LoadingView by bindView(R.id.statusLoading)
    private val mImageView: ImageView by bindView(R.id.ivImage)
    private val mTitle: TextView by bindView(com.quavimex.mvvm.R.id.tvTitle)
    private val mMessage: TextView by bindView(R.id.tvMessage)
    private val mButtonAction: View by bindView(R.id.btnAction)
    private val mTvAction: TextView by bindView(R.id.tvAction)
    private val mOpenLoading: View by bindView(R.id.openLoading)

    private val mExpand: QMUIRoundButton by bindView(R.id.btnExpand)
    private val mReset: ProgressButton by bindView(R.id.btnReset)

    /**
     * Starts as Hide, so the first call to any show method always animates.
     */
    private var mCurrentStatus:Status =Status.Hide

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val lp = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // View.inflate with a non-null root attaches the layout and returns this view, so the
        // MATCH_PARENT params end up on StatusView itself.
        LinearLayout.inflate(context, R.layout.layout_status_view, this)
            .layoutParams = lp

        mLoading.gone()
        mImageView.gone()
        mTitle.gone()
        mMessage.gone()
        mButtonAction.gone()
        mTvAction.gone()
        mOpenLoading.gone()
        mExpand.gone()
        mReset.gone()
    }

    /**
     * Loading is the only status that does not touch mOpenLoading, mTvAction or their click
     * listener.
     */
    fun showLoading() {
        fadeIn(animation = mCurrentStatus != Status.Loading)

        mImageView.gone()
        mTitle.gone()
        mMessage.gone()
        mExpand.gone()
        mReset.gone()
        mButtonAction.gone()

        mLoading.fadeIn()
        mCurrentStatus =Status.Loading
    }

    /**
     * This checks the spinner's own visibility rather than mCurrentStatus.
     */
    fun isLoading() = mLoading.visibility == View.VISIBLE

    fun setEmptyMessage(
        message: String,
        actionMessage: String,
        @DrawableRes image: Int = 0,
        fuc: () -> Unit
    ) {
        // If this is called twice with Status.Empty, the second call updates the text in place
        // without fading.
        val isAnim = mCurrentStatus != Status.Empty

        fadeIn(animation = isAnim)
        if (image != 0) {
            mImageView.fadeIn(animation = isAnim)
            mImageView.setImageResource(image)
        } else
            mImageView.gone()

        mTitle.gone()
        mLoading.gone()
        mExpand.gone()
        mReset.gone()

        mMessage.fadeIn(animation = isAnim)
        mMessage.text = message


        // An empty actionMessage hides the whole action button.
        if (actionMessage.isNotEmpty()) {
            mButtonAction.fadeIn(animation = isAnim).apply {
                // The width goes back to WRAP_CONTENT because showActionLoading shrinks it to a
                // fixed width.
                val lp = layoutParams as MarginLayoutParams
                lp.width = LayoutParams.WRAP_CONTENT
                layoutParams = lp
            }
            mOpenLoading.gone()
            mTvAction.fadeIn(animation = isAnim)
            mTvAction.text = actionMessage
            // The callback runs only when AndroidUtils.checkFastClick() returns true.
            mButtonAction.setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    if (AndroidUtils.checkFastClick())
                        fuc()
                }
            })
        } else {
            mButtonAction.gone()
        }
        mCurrentStatus = Status.Empty
    }

    /**
     * An actionMessageId of 0 becomes an empty string, and the other overload then hides the
     * button. A messageId of 0 is not guarded.
     */
    fun setEmptyMessage(
        messageId: Int,
        actionMessageId: Int,
        @DrawableRes image: Int = 0,
        fuc: () -> Unit
    ) {
        val message = resources.getString(messageId)
        val actionMessage = if (actionMessageId != 0) resources.getString(actionMessageId) else ""
        setEmptyMessage(message, actionMessage, image, fuc)
    }

    fun setEmptyWithResetMessage(message: String, fuc: () -> Unit, fuc2: () -> Unit) {
        fadeIn(animation = mCurrentStatus != Status.EmptyWithReset)

        mImageView.gone()
        mTitle.gone()
        mLoading.gone()

        mMessage.fadeIn(animation = mCurrentStatus!=Status.EmptyWithReset)
        mMessage.text = message


        mButtonAction.gone()
        mOpenLoading.gone()

        // Clears any reset progress left from an earlier request before the buttons reappear.
        mReset.setChangeAlphaWhenPress(true)
        mExpand.setChangeAlphaWhenPress(true)
        mReset.showProgress(false, false)

        mTvAction.gone()

        mExpand.fadeIn(animation = mCurrentStatus !=Status.EmptyWithReset)
        mReset.fadeIn(animation = mCurrentStatus !=Status.EmptyWithReset)

        mReset.setLoadingColor(ContextCompat.getColor(context, R.color.colorAccent))
        // Expand triggers fuc and reset triggers fuc2, each behind the same checkFastClick guard.
        mExpand.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (AndroidUtils.checkFastClick())
                    fuc()
            }
        })
        mReset.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (AndroidUtils.checkFastClick())
                    fuc2()
            }
        })
        mCurrentStatus = Status.EmptyWithReset
    }

    /**
     * Toggles the reset button's progress state while the caller's reset request runs.
     */
    fun resetRequest(request: Boolean) {
        mReset.showProgress(request)
    }

    /**
     * The title is shown after setEmptyMessage, because that method hides it.
     */
    fun setHideMessage(fuc: () -> Unit) {
        setEmptyMessage(R.string.unhide_tips, R.string.un_hide, fuc = fuc)
        mTitle.visible()
    }

    /**
     * The action button's width is animated from its width to its height over 300 ms. For example,
     * 300 px wide and 96 px tall becomes a 96 px wide button. Only when that animation ends are
     * the label removed, the inline loader shown and fuc called.
     */
    fun showActionLoading(fuc: () -> Unit) {
        val animator = ValueAnimator.ofInt(mButtonAction.width, mButtonAction.height)
        animator.duration = 300
        mTvAction.fadeOut(offset = 200)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                mButtonAction.apply {
                    val lp = layoutParams as MarginLayoutParams
                    // animatedValue is an Int from ofInt, parsed back through its string form.
                    lp.width = Integer.parseInt(animation?.animatedValue.toString())
                    layoutParams = lp
                }
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                mTvAction.gone()
                mOpenLoading.fadeIn()
                fuc()
            }
        })
        animator.start()

        mCurrentStatus=Status.ActionLoading
    }

    /**
     * With anim the view fades out and is set gone by the listener at the end; without anim it is
     * gone at once.
     */
    fun hide(anim: Boolean = true) {
        if (anim) {
            fadeOut(listener = AnimatorEndGoneListener(this))
        } else {
            gone()
        }
        mCurrentStatus =Status.Hide
    }

}
