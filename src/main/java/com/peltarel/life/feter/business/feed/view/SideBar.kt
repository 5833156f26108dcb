/*
 * Draws index letters evenly spaced down the view's height and maps touches to the letter in that
 * slot. chosen holds the slot under the finger, drawn bold, and a change of chosen is what fires
 * the listener. reset replaces the letters and clears the choice.
 */
package com.peltarel.life.feter.business.feed.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical bar of index letters. Touching or sliding over it reports the letter under the finger.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnLetterChangedListener {
        fun onChange(index: Int, letter: String)
    }

    private var letters: List<String> = emptyList()
    private var listener: OnLetterChangedListener? = null
    /**
     * -1 means no letter is being touched.
     */
    private var chosen = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    fun reset(letters: List<String>) {
        this.letters = letters
        chosen = -1
        invalidate()
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        if (letters.isEmpty()) return
        // Each letter gets an equal band; for example, a height of 260 with 26 letters gives 10px
        // bands.
        val cell = height / letters.size.toFloat()
        letters.forEachIndexed { i, letter ->
            paint.isFakeBoldText = i == chosen
            // Subtracting half of ascent plus descent centres each glyph vertically on its band's
            // middle, because ascent is negative.
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: y = 125 on a 260px bar with 26 letters gives 12.5, truncated to 12;
                // coerceIn keeps drags above or below the bar on the first or last letter.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                // Reports only when the slot changes, so a drag within one band fires once.
                if (index != chosen) {
                    chosen = index
                    listener?.onChange(index, letters[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                chosen = -1
                invalidate()
            }
        }
        // Consumes every event while letters exist, so MOVE events keep arriving after DOWN.
        return true
    }
}
