/*
 * Runs the blur postprocessor on a 40×20 black-and-white bitmap in Robolectric's native graphics
 * mode, so pixels are really drawn and read back. It then checks the output size and the softening
 * of the edge.
 */
package com.quavimex.base.ui.drawee

import com.peltarel.life.feter.AppTest

import android.graphics.Bitmap
import android.graphics.Color
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ScalingBlurPostprocessorTest : AppTest() {

    /**
     * Closing a reference from this factory recycles its bitmap.
     */
    private val factory = object : PlatformBitmapFactory() {
        override fun createBitmapInternal(width: Int, height: Int, config: Bitmap.Config): CloseableReference<Bitmap> =
            CloseableReference.of(Bitmap.createBitmap(width, height, config)) { it.recycle() }
    }

    @Test
    fun shrinksByTheRatioAndBlursAcrossAnEdge() {
        // Left half black, right half white.
        val source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) source.setPixel(x, y, if (x < 20) Color.BLACK else Color.WHITE)

        val result = ScalingBlurPostprocessor(2, 3, 4).process(source, factory)

        val bitmap = result.get()
        assertEquals(10, bitmap.width)
        // The 40×20 source comes out 10×5, a quarter in each direction.
        assertEquals(5, bitmap.height)
        val nearEdge = Color.red(bitmap.getPixel(4, 2))
        // Column 4 is the last of the black half, right at the edge. Blurring mixes white into it,
        // so its red lies between 40 and 215 instead of 0.
        assertTrue("the edge is blurred: $nearEdge", nearEdge in 40..215)
        assertTrue(Color.red(bitmap.getPixel(0, 2)) < nearEdge)
        result.close()
    }
}
