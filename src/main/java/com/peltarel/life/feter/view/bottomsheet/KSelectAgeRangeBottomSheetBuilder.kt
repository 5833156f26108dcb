/*
 * Shows two wheel pickers in a bottom sheet for choosing a lower and an upper age, and passes the
 * pair to a listener when Done is tapped. Both wheels list ages from AppConstant.MIN_MATCH_AGE to
 * AppConstant.MAX_MATCH_AGE, so a wheel index is the age minus MIN_MATCH_AGE. setAgeRange converts
 * ages to indices, and returnData converts the indices back to ages. The setters only store
 * values, and onCreteContentView reads them when it builds the wheels, so call the setters before
 * the content view is created. Selection listeners on the two wheels stop the upper age from
 * staying below the lower age.
 */
package com.peltarel.life.feter.view.bottomsheet

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.peltarel.life.feter.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.peltarel.life.feter.common.AppConstant
import com.quavimex.base.ui.pickerview.adapter.NumericWheelAdapter
import com.quavimex.base.ui.pickerview.lib.WheelView
import com.quavimex.base.ui.pickerview.listener.OnItemSelectedListener
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.util.concurrent.TimeUnit

class KSelectAgeRangeBottomSheetBuilder(context: Context) : BaseKBottomSheetBuilder<KSelectAgeRangeBottomSheetBuilder>(context) {

    /**
     * Receives the chosen [lower, upper] ages; while it is null, tapping Done does nothing.
     */
    private var mListener: OnSelectDoneListener<IntArray>? = null

    /**
     * Both wheels are assigned in onCreteContentView, and every !! use later relies on that method
     * having run first.
     */
    private var startWheelView: WheelView? = null
    private var endWheelView: WheelView? = null


    /**
     * Both text colors are passed to the two wheels unchanged, and this class has no setter for
     * them.
     */
    private var textColorOut: Int = 0
    private var textColorCenter: Int = 0
    private var dividerColor: Int = Color.WHITE
    private val dividerType: WheelView.DividerType = WheelView.DividerType.FILL
    private val lineSpacingMultiplier: Float = 2.0f

    /**
     * These hold wheel indices, not ages, so 0 means MIN_MATCH_AGE.
     */
    private var startAge: Int = 0
    private var endAge: Int = 0

    fun setOnDoneClickListener(listener: OnSelectDoneListener<IntArray>): KSelectAgeRangeBottomSheetBuilder {
        this.mListener = listener
        return this
    }

    /**
     * 设置默认选中的年龄范围[startAge, endAge]
     * @param startAge 开始年龄
     * @param endAge 结束年龄
     * @return KSelectAgeRangeBottomSheetBuilder
     */
    fun setAgeRange(startAge: Int, endAge: Int): KSelectAgeRangeBottomSheetBuilder {
        // Subtracting MIN_MATCH_AGE turns an age into an index. For example, an age of
        // MIN_MATCH_AGE + 5 becomes index 5, and the checks below clamp any age under the minimum
        // to index 0.
        this.startAge = startAge - AppConstant.MIN_MATCH_AGE
        if (this.startAge < 0) {
            this.startAge = 0
        }
        this.endAge = endAge - AppConstant.MIN_MATCH_AGE
        if (this.endAge < 0) {
            this.endAge = 0
        }
        return this
    }

    fun setDividerColor(color: Int): KSelectAgeRangeBottomSheetBuilder {
        this.dividerColor = color
        return this
    }

    override fun onCreteContentView(dialog: BottomSheetDialog, view: View) {
        val view: View = View.inflate(
            mContext,
            R.layout.layout_pickerview_age_range,
            mContentLayout
        )

        startWheelView = view.findViewById(R.id.start)
        endWheelView = view.findViewById(R.id.end)

        // With cycling off, scrolling stops at the first and last age instead of wrapping round.
        startWheelView!!.setCyclic(false)
        endWheelView!!.setCyclic(false)
        startWheelView!!.setAdapter(NumericWheelAdapter(AppConstant.MIN_MATCH_AGE, AppConstant.MAX_MATCH_AGE))
        endWheelView!!.setAdapter(NumericWheelAdapter(AppConstant.MIN_MATCH_AGE, AppConstant.MAX_MATCH_AGE))
        val startAgeChangeListener = object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Moving the lower wheel past the upper one drags the upper wheel along. For
                // example, if the start wheel is set to index 12 while the end wheel shows 8, the
                // end wheel moves to 12.
                if (index > endWheelView!!.currentItem) {

                    endWheelView!!.currentItem = index
                }
            }
        }
        val endAgeChangeListener = object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // If the upper wheel is moved below the lower one, it is pushed back to the lower
                // wheel's index, so the upper age never ends below the lower age.
                if (index < startWheelView!!.currentItem) {

                    endWheelView!!.currentItem = startWheelView!!.currentItem
                }
            }
        }

        startWheelView!!.setOnItemSelectedListener(startAgeChangeListener)
        endWheelView!!.setOnItemSelectedListener(endAgeChangeListener)

        startWheelView!!.setTextSize(20f)
        endWheelView!!.setTextSize(20f)

        startWheelView!!.setDividerColor(dividerColor)
        endWheelView!!.setDividerColor(dividerColor)

        startWheelView!!.setDividerType(dividerType)
        endWheelView!!.setDividerType(dividerType)
        /**每项上下间隔几倍字符高度 */
        startWheelView!!.setLineSpacingMultiplier(lineSpacingMultiplier)
        endWheelView!!.setLineSpacingMultiplier(lineSpacingMultiplier)
        /**非选中文字颜色 */
        startWheelView!!.setTextColorOut(textColorOut)
        endWheelView!!.setTextColorOut(textColorOut)
        /**选中文字颜色 */
        startWheelView!!.setTextColorCenter(textColorCenter)
        endWheelView!!.setTextColorCenter(textColorCenter)

        // When both indices are 0, the range counts as unset and the wheels stay on the item they
        // start on. A requested range from MIN_MATCH_AGE to MIN_MATCH_AGE is therefore not applied
        // explicitly.
        if (startAge != 0 || endAge != 0) {
            startWheelView!!.setCurrentItem(startAge)
            endWheelView!!.setCurrentItem(endAge)
        }

    }

    /**
     * Puts the Done button at the end of the header, gives the header its background and makes it
     * visible.
     */
    override fun onCreteTitleView(dialog: BottomSheetDialog, view: View) {
        mHeaderLayout!!.addView(createDoneView())
        mHeaderLayout!!.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee))
        mHeaderLayout!!.gravity = Gravity.END
        mHeaderLayout!!.visibility = View.VISIBLE
    }

    private fun createDoneView(): View {
        val view = QMUIAlphaTextView(mContext)
        view.isAllCaps = false
        view.text = "Done"
        view.gravity = Gravity.CENTER
        view.textSize = 16f
        val padding = QMUIDisplayHelper.dp2px(mContext, 15)
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
        view.setTextColor(ContextCompat.getColor(mContext, R.color.color_textcolor_585858))
        view.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                QMUIDisplayHelper.dp2px(mContext, 42)
            )
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // reports the range once.
        view.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { returnData() }
        return view
    }

    /**
     * Adds MIN_MATCH_AGE back to each wheel index to give the ages in [lower, upper] order. For
     * example, indices 2 and 10 yield MIN_MATCH_AGE + 2 and MIN_MATCH_AGE + 10.
     */
    private fun returnData() {
        this.mListener?.let {
            it.done(
                intArrayOf(
                    startWheelView!!.getCurrentItem() + AppConstant.MIN_MATCH_AGE,
                    endWheelView!!.getCurrentItem() + AppConstant.MIN_MATCH_AGE
                )
            )
        }
    }
}
