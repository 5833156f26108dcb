package com.quavimex.base.ext

import android.animation.Animator
import android.view.View

private const val FADE_DURATION = 300L

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Shows the view, fading it in from transparent when animation is on. With checkVisible, a view
 * that is already visible is left as it is.
 */
fun <T : View> T.fadeIn(duration: Long = FADE_DURATION, animation: Boolean = true, checkVisible: Boolean = true): T {
    if (checkVisible && visibility == View.VISIBLE) return this
    animate().cancel()
    visibility = View.VISIBLE
    if (animation) {
        alpha = 0f
        animate().alpha(1f).setDuration(duration).setListener(null)
    } else {
        alpha = 1f
    }
    return this
}

/**
 * After offset ms, fades the view out over duration ms and then hides it (GONE).
 */
fun <T : View> T.fadeOut(offset: Long = 0, duration: Long = FADE_DURATION, listener: Animator.AnimatorListener? = null): T {
    animate().cancel()
    animate().alpha(0f).setStartDelay(offset).setDuration(duration).setListener(object : Animator.AnimatorListener {
        private var canceled = false
        override fun onAnimationStart(animation: Animator) {
            listener?.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!canceled) visibility = View.GONE
            listener?.onAnimationEnd(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
            listener?.onAnimationCancel(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
        }
    })
    return this
}
