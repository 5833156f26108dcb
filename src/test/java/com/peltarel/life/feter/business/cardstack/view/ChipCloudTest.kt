/*
 * Tests ChipCloud, which fills a FlexboxLayout with one clickable chip per label and tracks the
 * selected indexes under a select mode. The fields share one activity, one box and one listener.
 * The listener records each change as "index checked userAction", so both the order and the source
 * of changes can be asserted.
 */
package com.peltarel.life.feter.business.cardstack.view

import com.peltarel.life.feter.AppTest

import android.app.Activity
import com.google.android.flexbox.FlexboxLayout
import com.peltarel.life.feter.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChipCloudTest : AppTest() {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val box = FlexboxLayout(activity)
    private val changes = mutableListOf<String>()
    private val listener = object : ChipListener {
        override fun chipCheckedChange(index: Int, isChecked: Boolean, isUserAction: Boolean) {
            changes += "$index $isChecked $isUserAction"
        }
    }

    @Test
    fun multiSelectTogglesEachTappedChipAndReportsWhoChangedIt() {
        // Built without a mode; the taps below show each chip toggling on its own without touching
        // the others.
        val cloud = ChipCloud(activity, box)
        cloud.addChips(listOf("Top", "Bottom", "Switch"))
        cloud.setListener(listener)
        // Setting selectedIndexes in code reports chip 2 as checked with isUserAction false, the
        // first entry in changes.
        cloud.selectedIndexes = intArrayOf(2)

        box.getChildAt(0).performClick()
        // Tapping 0 checks it and tapping 2 unchecks it, both as user actions, which leaves only
        // index 0 selected.
        box.getChildAt(2).performClick()

        assertArrayEquals(intArrayOf(0), cloud.selectedIndexes)
        assertEquals(listOf("2 true false", "0 true true", "2 false true"), changes)
    }

    @Test
    fun singleSelectUnchecksTheOtherChipAndNoneModeIgnoresTaps() {
        val single = ChipCloud(activity, box, ChipCloud.SelectMode.single, R.drawable.chipcloud_bg, R.color.chipcloud_textcolor)
        single.addChips(listOf("A", "B"))
        box.getChildAt(0).performClick()
        // In single mode the tap on B unchecks A, so only index 1 stays selected.
        box.getChildAt(1).performClick()
        assertArrayEquals(intArrayOf(1), single.selectedIndexes)

        val shown = FlexboxLayout(activity)
        val none = ChipCloud(activity, shown, ChipCloud.SelectMode.none, R.drawable.chipcloud_white_bg, R.color.chipcloud_textcolor)
        none.addChips(listOf("Kinky"))
        // In none mode the tap selects nothing and the selection stays an empty array.
        shown.getChildAt(0).performClick()
        assertArrayEquals(intArrayOf(), none.selectedIndexes)
    }
}
