/*
 * Draws one dot per page of a ViewPager and fills the dot of the selected page. setViewPager
 * stores the page count and current index and adds a page-change listener that updates the index
 * and redraws. onMeasure sizes the view from the count, and onDraw centres the row of dots.
 */
package com.peltarel.life.feter.business.plus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one per page, the current page's dot filled.
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var count = 0
    private var current = 0
    /**
     * The dot radius is 3 dp in pixels, for example 6 px at density 2.
     */
    private val radius = 3 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** count is the number of real pages; a looping pager's position is taken modulo it. */
    fun setViewPager(viewPager: ViewPager, count: Int) {
        this.count = count
        // The modulo maps a looping pager's position onto a real page: position 7 with count 5
        // selects dot 2. A count of 0 keeps index 0 and never divides.
        current = if (count > 0) viewPager.currentItem % count else 0
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = if (count > 0) position % count else 0
                invalidate()
            }
        })
        // A new count changes the measured width, so a layout pass is needed as well as a redraw.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes a cell 4 radii wide, so five dots of radius 6 px need 120 px plus
        // padding.
        val width = (count * radius * 4).toInt() + paddingLeft + paddingRight
        val height = (radius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // The first dot's centre is half the spare width plus half a cell. With width 120, count 5
        // and radius 6 this gives 12, and the other dots sit at 36, 60, 84 and 108.
        val start = (width - count * radius * 4) / 2 + radius * 2
        for (i in 0 until count) {
            // The selected dot is opaque white and the rest are partly transparent white.
            paint.color = if (i == current) Color.WHITE else 0x66FFFFFF
            canvas.drawCircle(start + i * radius * 4, height / 2f, radius, paint)
        }
    }
}
