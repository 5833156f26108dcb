/*
 * Draws a horizontal row of equal-weight step bars and tints every bar whose index is at or below
 * the current position with the accent colour. setSteps rebuilds the bars from the stored
 * position, and setPosition clamps a new index to the existing bars before recolouring them, so
 * bars must exist first. The position is carried across recreation in a Bundle.
 */
package com.peltarel.life.feter.business.account.perfect.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.peltarel.life.feter.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * 步骤指示器
 */
class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var position: Int = 0

    fun setSteps(count: Int) {
        removeAllViews()
        // The 3dp start and end margins leave a 6dp gap between neighbouring bars.
        val margin = QMUIDisplayHelper.dp2px(context, 3)
        (0 until count).forEach {
            val view = View(context)
            view.setBackgroundResource(R.drawable.shape_perfect_step)
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f)
            params.setMarginStart(margin)
            params.setMarginEnd(margin)
            view.layoutParams = params
            addView(view)
            // With position 2 and five steps, bars 0 to 2 are tinted.
            if (it <= position)
                view.background.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun setPosition(position: Int) {
        val total = childCount
        when {
            position < 0 -> this.position = 0
            // With five bars, 7 becomes 4 and -2 becomes 0. With no bars, a non-negative index
            // becomes -1, so nothing is tinted.
            position >= total -> this.position = total - 1
            else -> this.position = position
        }
        (0 until total).forEach {
            if (this.position >= it) {
                this.getChildAt(it).background.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
            } else
                this.getChildAt(it).background.clearColorFilter()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = Bundle()
        parcelable.putParcelable("super_data", super.onSaveInstanceState())
        // The keys here must match the ones read back in onRestoreInstanceState.
        parcelable.putInt("save_data", position)
        return parcelable
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not a Bundle falls back to an empty one, which gives position 0 and no
        // parent state.
        val parcelable = (state as? Bundle) ?: Bundle()
        val superData = parcelable.getParcelable<Parcelable>("super_data")
        position = parcelable.getInt("save_data")
        super.onRestoreInstanceState(superData)
    }
}
