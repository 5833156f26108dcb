/*
 * Maps a child's bounds through the transform for a 200×100 parent, focused at its centre, and
 * checks where they land.
 */
package com.quavimex.base.ui.drawee

import com.peltarel.life.feter.AppTest

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScaleTypeFillCenterInsideTest : AppTest() {

    private fun placed(childWidth: Int, childHeight: Int): RectF {
        val matrix = ScaleTypeFillCenterInside.getTransform(Matrix(), Rect(0, 0, 200, 100), childWidth, childHeight, 0.5f, 0.5f)
        return RectF(0f, 0f, childWidth.toFloat(), childHeight.toFloat()).also { matrix.mapRect(it) }
    }

    @Test
    fun largeImageFillsTheViewCroppedAndCentred() {
        // A 400×400 child scales by 0.5 to 200×200, filling the width, and centring puts its top
        // at (100 − 200)/2 = −50.
        assertEquals(RectF(0f, -50f, 200f, 150f), placed(400, 400))
    }

    @Test
    fun smallImageKeepsItsSizeInTheMiddle() {
        // A 50×50 child stays unscaled, at (200 − 50)/2 = 75 and (100 − 50)/2 = 25.
        assertEquals(RectF(75f, 25f, 125f, 75f), placed(50, 50))
    }
}
