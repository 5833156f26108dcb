/*
 * Draws a round check view on the canvas: a white ring, filled and marked when on. In countable
 * mode "on" means a number other than UNCHECKED is set, and that number is drawn. Otherwise
 * setChecked decides, and a tick is drawn.
 */
package com.quavimex.base.photo.internal.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A round check box; when countable it shows the item's place in the selection instead of a tick. */
class CheckView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var mChecked = false
    private var mCountable = false
    private var mCheckedNum = UNCHECKED
    private val mStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val mFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4081") }
    private val mText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setChecked(checked: Boolean) {
        mChecked = checked
        invalidate()
    }

    fun setCountable(countable: Boolean) {
        // Only stores the mode. It shows at the next redraw, such as one asked for by setChecked
        // or setCheckedNum.
        mCountable = countable
    }

    fun setCheckedNum(checkedNum: Int) {
        mCheckedNum = checkedNum
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        // The radius leaves room for the stroke. A 48×40 px view at density 2 has a stroke of 4,
        // so r = 20 − 4 = 16.
        val r = minOf(width, height) / 2f - mStroke.strokeWidth
        val cx = width / 2f
        val cy = height / 2f
        val on = if (mCountable) mCheckedNum != UNCHECKED else mChecked
        if (on) canvas.drawCircle(cx, cy, r, mFill)
        canvas.drawCircle(cx, cy, r, mStroke)
        // ascent is negative, so subtracting (ascent + descent) / 2 centres the text on cy. With
        // ascent −11 and descent 3, the baseline is cy + 4.
        if (on) canvas.drawText(if (mCountable) mCheckedNum.toString() else "\u2713", cx, cy - (mText.ascent() + mText.descent()) / 2, mText)
    }

    companion object {
        /**
         * Means "no number". Any other value, 0 included, counts as checked in countable mode.
         */
        const val UNCHECKED = Int.MIN_VALUE
    }
}
