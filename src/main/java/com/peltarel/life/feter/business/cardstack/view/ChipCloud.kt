/*
 * Builds tappable TextView chips inside a FlexboxLayout and keeps each chip's checked state only
 * in the view's isSelected flag, so the layout's children are the whole state. addChips appends
 * the chips and wires taps to setChecked. setChecked enforces single selection by clearing the
 * other chips first and reports each real change to the ChipListener. selectedIndexes reads and
 * writes the same flags.
 */
package com.peltarel.life.feter.business.cardstack.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.peltarel.life.feter.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Fills a FlexboxLayout with one chip per item (its toString() is the label). In multi or single
 * mode a tap checks or unchecks a chip; in none mode chips only show.
 */
class ChipCloud(
    private val context: Context,
    private val layout: FlexboxLayout,
    private val selectMode: SelectMode,
    @DrawableRes private val chipBackground: Int,
    @ColorRes private val textColor: Int
) {

    enum class SelectMode { multi, single, none }

    /**
     * Optional: check state changes are applied whether or not a listener is set.
     */
    private var listener: ChipListener? = null

    constructor(context: Context, layout: FlexboxLayout) :
            this(context, layout, SelectMode.multi, R.drawable.chipcloud_bg, R.color.chipcloud_textcolor)

    fun setListener(listener: ChipListener) {
        this.listener = listener
    }

    /** The checked chips, in chip order. Setting it checks exactly these chips. */
    var selectedIndexes: IntArray
        get() = (0 until layout.childCount).filter { layout.getChildAt(it).isSelected }.toIntArray()
        set(value) {
            for (i in 0 until layout.childCount) {
                // The setter passes fromUser = false, so listeners can tell these changes from
                // taps; in single mode a value with several indexes leaves only the last of them
                // checked, because each check clears the others.
                setChecked(i, i in value, false)
            }
        }

    fun addChips(items: List<*>) {
        val padH = QMUIDisplayHelper.dp2px(context, 12)
        val padV = QMUIDisplayHelper.dp2px(context, 6)
        val margin = QMUIDisplayHelper.dp2px(context, 4)
        for (item in items) {
            val chip = TextView(context)
            chip.text = item.toString()
            chip.gravity = Gravity.CENTER
            chip.setPadding(padH, padV, padH, padV)
            chip.setBackgroundResource(chipBackground)
            chip.setTextColor(ContextCompat.getColorStateList(context, textColor))
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(margin, margin, margin, margin)
            // The position is captured before addView, so it is the child index this chip will
            // occupy; the click handler later uses it to find the chip again through getChildAt.
            val index = layout.childCount
            if (selectMode != SelectMode.none) {
                chip.setOnClickListener { setChecked(index, !chip.isSelected, true) }
            }
            layout.addView(chip, params)
        }
    }

    private fun setChecked(index: Int, checked: Boolean, fromUser: Boolean) {
        val chip = layout.getChildAt(index) ?: return
        if (checked && selectMode == SelectMode.single) {
            for (i in 0 until layout.childCount) {
                // The recursive calls clear every other checked chip first, so each of them fires
                // an unchecked callback before the new chip's checked callback.
                if (i != index && layout.getChildAt(i).isSelected) setChecked(i, false, fromUser)
            }
        }
        // Only real transitions notify the listener: checking an already checked chip does
        // nothing.
        if (chip.isSelected != checked) {
            chip.isSelected = checked
            listener?.chipCheckedChange(index, checked, fromUser)
        }
    }
}
