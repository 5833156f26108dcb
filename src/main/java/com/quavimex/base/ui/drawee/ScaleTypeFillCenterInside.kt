package com.quavimex.base.ui.drawee

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Fills the view like center-crop, but never enlarges the image: one smaller than the view stays
 * at its size, centred.
 */
object ScaleTypeFillCenterInside : ScalingUtils.AbstractScaleType() {

    override fun getTransformImpl(
        outTransform: Matrix,
        parentRect: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float,
        scaleX: Float,
        scaleY: Float
    ) {
        val scale = min(max(scaleX, scaleY), 1f)
        val dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f
        val dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f
        outTransform.setScale(scale, scale)
        outTransform.postTranslate(dx.roundToInt().toFloat(), dy.roundToInt().toFloat())
    }

    override fun toString() = "fill_center_inside"
}
