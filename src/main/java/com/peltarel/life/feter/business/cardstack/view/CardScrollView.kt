/*
 * A NestedScrollView that intercepts touch gestures only when its first child, margins included,
 * is taller than the space inside the padding. Content that fits leaves touches to the child
 * views.
 */
package com.peltarel.life.feter.business.cardstack.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import timber.log.Timber

class CardScrollView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {
    fun canScrollVertical(): Boolean {
        if (childCount > 0) {
            val child = getChildAt(0)
            val lp = child.layoutParams as FrameLayout.LayoutParams
            val totalChildHeight: Int = lp.topMargin + child.height + lp.bottomMargin
            // Example: a child 500 high with margins of 10 each needs 520; a 600-high view with
            // padding of 50 each side has 500 of room, so it scrolls.
            return totalChildHeight > height - paddingTop - paddingBottom
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.onInterceptTouchEvent(ev)
        Timber.tag("TestDebug2").d("result $result    canScrollVertical ${canScrollVertical()}  ${MotionEvent.actionToString(ev!!.action)}")
        // The parent's decision to intercept is dropped whenever the content fits.
        return result && canScrollVertical()
    }
}
