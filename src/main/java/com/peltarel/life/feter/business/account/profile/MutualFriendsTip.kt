/*
 * Shows a transparent, focusable popup centred horizontally above a given view, with an arrow
 * moved along the popup's edge so it points at that view's centre. show measures the content
 * first, because calculatePosition needs the measured size to work out the top-left corner.
 * onShowBegin then shifts the arrow, and the window is dimmed only after it is shown. The computed
 * coordinates and size are kept in fields that these private steps share.
 */
package com.peltarel.life.feter.business.account.profile

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import com.peltarel.life.feter.R

class MutualFriendsTip(private val mContext: Context) : PopupWindow(mContext) {
    /**
     * The fields mX, mY, mArrowCenter and the window size are filled during show and read by the
     * steps that follow.
     */
    private var mX = -1
    private var mY = -1
    private var mArrowCenter = 0
    private var mWindowWidth = 0
    private var mWindowHeight = 0
    private val mRootView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_mutual_friends, null)

    init {
        contentView = mRootView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the transparent background, this lets a touch outside the popup dismiss
        // it.
        isOutsideTouchable = true
        isFocusable = true
    }

    /**
     * Measures the content, places it through onShowBegin and shows it at that screen position.
     */
    fun show(attachedView: View) {
        // Measuring with UNSPECIFIED gives the content's natural size before it has a parent
        // window.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        mWindowWidth = mRootView.measuredWidth
        mWindowHeight = mRootView.measuredHeight
        val point = onShowBegin(attachedView, attachedView)
        showAtLocation(attachedView, Gravity.NO_GRAVITY, point.x, point.y)
        // Dimming must follow showAtLocation, because the popup's root view has WindowManager
        // layout params only once it is attached.
        onShowEnd()
    }

    private fun dimBehind(dim: Float) {
        val container = mRootView.rootView
        // If the root view has not been added as a window, there are no such params and the
        // dimming is skipped.
        val lp = container.layoutParams as? WindowManager.LayoutParams ?: return
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = dim
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(container, lp)
    }

    private fun onShowEnd() {
        dimBehind(0.5f)
    }

    private fun onShowBegin(parent: View, attachedView: View): Point {
        calculatePosition(attachedView)
        val ivArrow = mRootView.findViewById<ImageView>(R.id.ivArrow)
        val lp = ivArrow.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with arrow centre 200 from the popup's left edge, left padding 10 and arrow
        // width 20, the margin is 200 - 10 - 10 = 180.
        lp.leftMargin = mArrowCenter - mX - mRootView.paddingLeft - lp.width / 2
        ivArrow.layoutParams = lp
        return Point(mX, mY)
    }

    private fun onWindowSizeChange() {

    }

    private fun calculatePosition(attachedView: View) {
        val location = IntArray(2)
        attachedView.getLocationOnScreen(location)
        mArrowCenter = location[0] + attachedView.width / 2
        // If the view sits at x=100 with width 200, the arrow centre is 200. With a popup width of
        // 300, mX is 50. If the view's top is y=500 and the popup height is 120, mY is 380, so the
        // popup sits directly above the view.
        mX = mArrowCenter - mWindowWidth / 2
        mY = location[1] - mWindowHeight
    }

}
