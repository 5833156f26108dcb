/*
 * Draws a 270-degree arc around the centre of the bounds, rotating once a second while the spin
 * animator runs and drawing nothing while it is stopped. Every spin frame and every fade frame
 * invalidates the host view, which is what calls draw. fadeIn and fadeOut animate the alpha the
 * arc is drawn with. A new fade cancels the previous one, and stop cancels both and invalidates
 * once more so the arc disappears.
 */
package com.quavimex.base.ui.drawee

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A spinning arc drawn in the middle of its bounds over an image that is loading. The host view
 * draws it and is invalidated on every frame while it runs.
 */
class ProgressDrawable(context: Context, private val host: View) : Drawable(), Animatable {

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 2 * density
        color = 0xFFBBBBBB.toInt()
    }
    /**
     * Starts at 15 dp, but setCenterRadius takes the value in pixels.
     */
    private var centerRadius = 15 * density
    private var drawAlpha = 255
    private var fade: ValueAnimator? = null
    private val oval = RectF()
    private val spin = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { host.invalidate() }
    }

    fun setCenterRadius(radius: Int) {
        centerRadius = radius.toFloat()
    }

    override fun draw(canvas: Canvas) {
        if (!spin.isStarted) return
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        oval.set(cx - centerRadius, cy - centerRadius, cx + centerRadius, cy + centerRadius)
        paint.alpha = drawAlpha
        // The start angle is the spin's current value, 0 to 360, so 250 ms into a turn the arc
        // runs from 90 to 360 degrees.
        canvas.drawArc(oval, spin.animatedValue as Float, 270f, false, paint)
    }

    override fun start() {
        spin.start()
    }

    override fun stop() {
        fade?.cancel()
        spin.cancel()
        host.invalidate()
    }

    override fun isRunning() = spin.isStarted

    fun fadeIn(durationMs: Long) {
        animateAlpha(0, 255, durationMs, null)
    }

    /** Fades the arc out, then calls onEnd (not when the fade is cut short by another one or stop). */
    fun fadeOut(durationMs: Long, onEnd: () -> Unit) {
        // Starts from the current alpha, so a fade-out begun mid fade-in continues from where that
        // fade stood instead of jumping to full.
        animateAlpha(drawAlpha, 0, durationMs, onEnd)
    }

    private fun animateAlpha(from: Int, to: Int, durationMs: Long, onEnd: (() -> Unit)?) {
        fade?.cancel()
        fade = ValueAnimator.ofInt(from, to).apply {
            duration = durationMs
            addUpdateListener {
                drawAlpha = it.animatedValue as Int
                host.invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // Kept per fade because the animator still delivers onAnimationEnd after a cancel,
                // and a cancelled fade must skip onEnd.
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) onEnd?.invoke()
                }
            })
            start()
        }
    }

    override fun setAlpha(alpha: Int) {
        // Any running fade overwrites this on its next frame.
        drawAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
