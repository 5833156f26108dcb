/*
 * Builds a bottom sheet whose header row holds a right-aligned Done button on a grey background,
 * and which adds no bottom view. The Done button passes throttled taps to the listener given by
 * setOnDoneClickListener. That listener is read at tap time, so it may be set before or after the
 * view is built.
 */
package com.peltarel.life.feter.view.bottomsheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.peltarel.life.feter.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.util.concurrent.TimeUnit

/**
 * description:帶DONE的BottomSheetDialog
 *
 */

class KSelectRecyclerBottomSheetBuilder(context: Context) : BaseRecyclerBottomSheetBuilder<KSelectRecyclerBottomSheetBuilder>(context) {

    /**
     * Null until setOnDoneClickListener is called, and taps on Done are ignored until then.
     */
    private var mListener: View.OnClickListener? = null

    /**
     * Done按钮点击监听
     *
     * @param listener
     */
    fun setOnDoneClickListener(listener: View.OnClickListener): KSelectRecyclerBottomSheetBuilder {
        this.mListener = listener
        return this
    }

    /**
     * Relies on mHeaderLayout already existing when this runs, since the !! throws otherwise;
     * gravity END pushes the Done button to the right edge.
     */
    override fun onCreteTitleView(dialog: BottomSheetDialog, view: View) {
        mHeaderLayout!!.addView(createDoneView())
        mHeaderLayout!!.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee))
        mHeaderLayout!!.gravity = Gravity.END
        mHeaderLayout!!.visibility = View.VISIBLE
    }

    private fun createDoneView(): View {
        val doneBtn = QMUIAlphaTextView(mContext)
        doneBtn.isAllCaps = false
        doneBtn.text = "Done"
        doneBtn.gravity = Gravity.CENTER
        doneBtn.textSize = 16F
        val padding = QMUIDisplayHelper.dp2px(mContext, 15)
        doneBtn.setPadding(padding, doneBtn.paddingTop, padding, doneBtn.paddingBottom)
        doneBtn.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_textcolor_585858
            )
        )
        doneBtn.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            QMUIDisplayHelper.dp2px(mContext, 42)
        )
        // throttleFirst passes the first tap and drops the rest for 500 ms, so taps at 0 ms and
        // 300 ms fire the listener once.
        doneBtn.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                mListener?.onClick(doneBtn)
            }
        return doneBtn
    }

    override fun onCreteBottomView(dialog: BottomSheetDialog, view: View) {
    }
}
