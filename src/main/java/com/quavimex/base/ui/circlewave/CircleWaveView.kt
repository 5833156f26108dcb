package com.quavimex.base.ui.circlewave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Rings that keep growing from the centre and fading out, like a radar, for as long as the view is
 * shown.
 */
class CircleWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        val maxRadius = min(width, height) / 2f
        val now = SystemClock.uptimeMillis()
        for (i in 0 until WAVES) {
            val phase = ((now + i * PERIOD / WAVES) % PERIOD) / PERIOD.toFloat()
            paint.alpha = ((1 - phase) * 120).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * phase, paint)
        }
        if (isShown) postInvalidateOnAnimation()
    }

    private companion object {
        const val WAVES = 3
        const val PERIOD = 3000L
    }
}
