/*
 * Makes the postprocessed bitmap as a new one, 1/ratio of the source size and at least 1 by 1,
 * drawn from the source with bitmap filtering and then blurred in place by boxBlur. The returned
 * reference is a clone and the finally block closes the original, so one reference to the new
 * bitmap leaves the method. The cache key holds all three parameters, so differently configured
 * instances do not share results.
 */
package com.quavimex.base.ui.drawee

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.request.BasePostprocessor
import kotlin.math.max

/**
 * Shrinks the image by scaleRatio, then box-blurs it iterations times with blurRadius (in pixels of
 * the shrunk image). Shrinking first makes the blur cheap and wide.
 */
class ScalingBlurPostprocessor(
    private val iterations: Int,
    private val blurRadius: Int,
    private val scaleRatio: Int
) : BasePostprocessor() {

    override fun process(sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap> {
        // A scaleRatio of 0 or less counts as 1, keeping the full size.
        val ratio = max(scaleRatio, 1)
        val ref = bitmapFactory.createBitmap(max(sourceBitmap.width / ratio, 1), max(sourceBitmap.height / ratio, 1))
        try {
            val bitmap = ref.get()
            val canvas = android.graphics.Canvas(bitmap)
            // For a 1000 x 500 source at ratio 4, the target is 250 x 125 and the canvas scales by
            // 0.25 both ways.
            canvas.scale(bitmap.width / sourceBitmap.width.toFloat(), bitmap.height / sourceBitmap.height.toFloat())
            canvas.drawBitmap(sourceBitmap, 0f, 0f, android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
            boxBlur(bitmap, blurRadius, iterations)
            return CloseableReference.cloneOrNull(ref)!!
        } finally {
            CloseableReference.closeSafely(ref)
        }
    }

    override fun getName(): String = "ScalingBlurPostprocessor"

    override fun getPostprocessorCacheKey(): CacheKey =
        SimpleCacheKey("i$iterations;r$blurRadius;s$scaleRatio")
}
