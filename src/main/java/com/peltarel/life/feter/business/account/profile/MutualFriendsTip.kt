package com.peltarel.life.feter.business.account.profile

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.peltarel.life.feter.R
import com.qmuiteam.qmui.widget.popup.QMUIBasePopup

/**
 * Popup shown above the attached view and centred on it, with its arrow moved under the view's
 * centre.
 */
class MutualFriendsTip(context: Context) : QMUIBasePopup(context) {
    private var mX = -1
    private var mY = -1
    private var mArrowCenter = 0

    init {
        setContentView(R.layout.dialog_mutual_friends)
    }

    override fun onShowEnd() {
        super.onShowEnd()
        dimBehind(0.5f)
    }

    override fun onShowBegin(parent: View, attachedView: View): Point {
        calculatePosition(attachedView)
        val ivArrow = mRootView.findViewById<ImageView>(R.id.ivArrow)
        val lp = ivArrow.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with arrow centre 200, left padding 10 and arrow width 20, the margin is 200 -
        // 10 - 10 = 180.
        lp.leftMargin = mArrowCenter - mRootView.paddingLeft - lp.width / 2
        ivArrow.layoutParams = lp
        return Point(mX, mY)
    }

    override fun onWindowSizeChange() {

    }

    private fun calculatePosition(attachedView: View) {
        val location = IntArray(2)
        attachedView.getLocationOnScreen(location)
        mArrowCenter = location[0] + attachedView.width / 2
        // mX centres the popup on the view, and mY puts the popup's bottom edge at the view's top.
        mX = mArrowCenter - mWindowWidth / 2
        mY = location[1] - mWindowHeight
    }

}
