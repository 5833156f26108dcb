/*
 * Shows a year, month and day wheel picker in a bottom sheet and passes the picked Date to a
 * listener when Done is tapped. The builder setters store the default date, an optional selectable
 * range, colors and cycling. onCreteContentView creates a WheelTime over the inflated layout and
 * applies these in order: first the range, which may replace the default date, then the date, then
 * the styling. setDate is the only setter that also updates a picker that has already been built.
 * On Done, the picker's time string is parsed with WheelTime.dateFormat and the result goes to the
 * listener.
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
import com.quavimex.base.ui.pickerview.WheelTime
import com.quavimex.base.ui.pickerview.lib.WheelView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class KSelectDateBottomSheetBuilder(context: Context) :
    BaseKBottomSheetBuilder<KSelectDateBottomSheetBuilder>(context) {

    /**
     * This is null until onCreteContentView runs, and setDate checks it so that an early call only
     * stores the date.
     */
    private var mWheelTime: WheelTime? = null
    private var mListener: OnSelectDoneListener<Date>? = null


    /**
     * These are the optional bounds of the selectable range and the default date; setRangDate()
     * may overwrite date so that it falls inside the bounds.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    private var date: Calendar? = null

    private var textColorOut: Int = 0
    private var textColorCenter: Int = 0
    private var dividerColor: Int = Color.WHITE
    private val dividerType: WheelView.DividerType = WheelView.DividerType.FILL
    /**
     * Cycling is read only when the content view is built, so calling isCyclic afterwards does not
     * change a picker already shown.
     */
    private var cyclic: Boolean = false
    private val lineSpacingMultiplier: Float = 2.0f

    fun setOnDoneClickListener(listener: OnSelectDoneListener<Date>): KSelectDateBottomSheetBuilder {
        this.mListener = listener
        return this
    }

    /**
     * 设置默认时间
     * @param date 时间，需要用calendar表示
     * @return KSelectDateBottomSheetBuilder
     */
    fun setDate(date: Calendar): KSelectDateBottomSheetBuilder {
        this.date = date
        // If the picker already exists, the new date goes straight to the wheels; otherwise it is
        // applied when the content view is built.
        if (mWheelTime != null) {
            setTime()
        }
        return this
    }

    /**
     * 设置可选择的时间范围
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @return KSelectDateBottomSheetBuilder
     */
    fun setRangDate(
        startDate: Calendar,
        endDate: Calendar
    ): KSelectDateBottomSheetBuilder {
        this.startDate = startDate
        this.endDate = endDate
        return this
    }

    fun setDividerColor(color: Int): KSelectDateBottomSheetBuilder {
        this.dividerColor = color
        return this
    }

    /**
     * 设置选中的颜色
     * @param textColorCenter 选中颜色
     * @return KSelectDateBottomSheetBuilder
     */
    fun setTextColorCenter(textColorCenter: Int): KSelectDateBottomSheetBuilder {
        this.textColorCenter = textColorCenter
        return this
    }

    /**
     * 设置非选中的颜色
     * @param textColorOut 非选中颜色
     * @return KSelectDateBottomSheetBuilder
     */
    fun setTextColorOut(textColorOut: Int): KSelectDateBottomSheetBuilder {
        this.textColorOut = textColorOut
        return this
    }

    /**
     * 是否循环滚动
     * @param cyclic 是否循环滚动
     * @return KSelectDateBottomSheetBuilder
     */
    fun isCyclic(cyclic: Boolean): KSelectDateBottomSheetBuilder {
        this.cyclic = cyclic
        return this
    }

    override fun onCreteContentView(dialog: BottomSheetDialog, view: View) {
        val view: View = View.inflate(
            mContext,
            R.layout.layout_pickerview_time,
            mContentLayout
        )

        mWheelTime = WheelTime(
            view,
            20
        )
        // The range is set first because setRangDate() can replace date, and setTime() must read
        // the final value. Swapping the two calls could open the picker on a default outside the
        // range.
        setRangDate()
        setTime()
        mWheelTime!!.setCyclic(cyclic)
        mWheelTime!!.setDividerColor(dividerColor)
        mWheelTime!!.setDividerType(dividerType)
        mWheelTime!!.setLineSpacingMultiplier(lineSpacingMultiplier)
        mWheelTime!!.setTextColorOut(textColorOut)
        mWheelTime!!.setTextColorCenter(textColorCenter)
    }

    private fun setRangDate() {
        // Null bounds are passed on unchanged, and the branches below choose the default date from
        // whichever bounds are present.
        mWheelTime!!.setRangDate(startDate, endDate)
        if (startDate != null && endDate != null) {
            // When both bounds are set, a missing date or one outside them falls back to
            // startDate. For example, a default later than endDate is replaced by startDate.
            if (date == null ||
                date!!.timeInMillis < startDate!!.timeInMillis ||
                date!!.timeInMillis > endDate!!.timeInMillis
            ) {
                date = startDate
            }

        } else if (startDate != null) {
            date = startDate
        } else if (endDate != null) {
            date = endDate
        }
    }

    private fun setTime() {
        val calendar: Calendar = Calendar.getInstance()
        val year: Int
        val month: Int
        val day: Int
        // Without a default date, the picker opens on the current day taken from the system clock.
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis())
            year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so setPicker receives a month from 0 to 11, not 1 to
            // 12.
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            year = date!!.get(Calendar.YEAR)
            month = date!!.get(Calendar.MONTH)
            day = date!!.get(Calendar.DAY_OF_MONTH)
        }

        mWheelTime!!.setPicker(year, month, day)
    }

    /**
     * Puts the Done button at the end of the header, gives the header its background and makes it
     * visible.
     */
    override fun onCreteTitleView(dialog: BottomSheetDialog, view: View) {
        mHeaderLayout!!.addView(createDoneView())
        mHeaderLayout!!.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_1a1a1a))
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
        view.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.colorAccent
            )
        )
        view.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                QMUIDisplayHelper.dp2px(mContext, 42)
            )
        // Only the first click in each 500 ms window is handled, so a double tap delivers one
        // result.
        view.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { returnData() }
        return view
    }

    /**
     * Nothing happens without a listener. If the picker's time string cannot be parsed, the
     * exception is printed and the listener is not called.
     */
    private fun returnData() {
        this.mListener?.let {
            try {
                val date: Date = WheelTime.dateFormat.parse(mWheelTime!!.time)
                it.done(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
}
