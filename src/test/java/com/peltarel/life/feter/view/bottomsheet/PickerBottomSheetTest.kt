/*
 * Drives the picker bottom sheets as a user would. Each sheet is shown on a Robolectric activity,
 * its wheels are dragged with synthetic touch events, and Done is tapped in the header. RxJava's
 * computation scheduler is replaced by a TestScheduler, so the 500 ms guard on Done is passed by
 * advancing virtual time rather than by waiting. The main looper is idled after each gesture so
 * the wheels settle. The tests check the values passed to OnSelectDoneListener, and that a list
 * sheet keeps a caller-supplied layout manager.
 */
package com.peltarel.life.feter.view.bottomsheet

import com.peltarel.life.feter.AppTest

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltarel.life.feter.R
import com.quavimex.base.ui.pickerview.lib.WheelView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Native graphics: legacy mode measures all text as 0 px high, which makes the wheels 0 px tall.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PickerBottomSheetTest : AppTest() {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .setup().get()

    /**
     * Virtual clock for the computation scheduler. Its time moves only when clickDone advances it.
     */
    private val clock = TestScheduler()

    @Before
    fun useTestClock() {
        // Installed before each test, so any timer the sheet creates on the computation scheduler
        // uses this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun resetClock() {
        // Restores the real schedulers so this clock does not carry into other test classes.
        RxJavaPlugins.reset()
    }

    /**
     * Runs main-looper tasks due within two simulated seconds. The tests rely on this to let wheel
     * scrolling come to rest.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Drags the wheel slowly by the given number of rows (positive = later items), then lets go. */
    private fun roll(wheel: WheelView, rows: Int) {
        // The row height is taken as a fifth of the wheel's height. For a 500 px wheel one row is
        // 100 px, and rows = 3 moves the finger 300 px up.
        val row = wheel.height / 5f
        val t = SystemClock.uptimeMillis()
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves 50 ms apart spread the drag over 500 ms. The final move and the release both
        // sit at 800 ms on the same spot, so the release velocity is near zero and the wheel stops
        // on the dragged row instead of flinging.
        for (i in 1..10) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - rows * row * i / 10, 0))
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y - rows * row, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y - rows * row, 0))
        idle()
    }

    private fun show(dialog: BottomSheetDialog): BottomSheetDialog {
        dialog.show()
        idle()
        return dialog
    }

    /** Done ignores taps within 500 ms of the last one, so each tap here comes a second later. */
    private fun clickDone(dialog: BottomSheetDialog) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // Done is the first child of the header layout.
        dialog.findViewById<LinearLayout>(R.id.bs_headerLayout)!!.getChildAt(0).performClick()
    }

    @Test
    fun ageRangeSheetReturnsTheRangeOnItsWheelsAndTheEndFollowsTheStart() {
        var picked: IntArray? = null
        val dialog = show(KSelectAgeRangeBottomSheetBuilder(activity)
            .setAgeRange(25, 30)
            .setOnDoneClickListener(object : OnSelectDoneListener<IntArray> {
                override fun done(result: IntArray) { picked = result }
            })
            .build())
        val start = dialog.findViewById<WheelView>(R.id.start)!!
        val end = dialog.findViewById<WheelView>(R.id.end)!!

        // The end wheel starts at 30, so three rows later it reads 33 while the start stays at 25.
        roll(end, 3)
        clickDone(dialog)
        assertArrayEquals(intArrayOf(25, 33), picked)

        // Rolling the start past the end takes the end along.
        roll(start, 10)
        // The start moves from 25 to 35, passing the end at 33, so the end is expected at 35 as
        // well.
        clickDone(dialog)
        assertArrayEquals(intArrayOf(35, 35), picked)

        // An end rolled below the start snaps back to it.
        roll(end, -4)
        // No Done tap here; the wheels are compared directly. The end would reach 35 - 4 = 31,
        // below the start at 35, so it must return to the start's value.
        assertEquals(start.currentItem, end.currentItem)
    }

    @Test
    fun dateSheetReturnsTheDatePickedWithinItsRange() {
        // clear() zeroes every field, so each Calendar is midnight of that day. m is 1-based and
        // converted to Calendar's 0-based month.
        fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }
        var picked: Date? = null
        val dialog = show(KSelectDateBottomSheetBuilder(activity)
            .setRangDate(day(1950, 1, 1), day(2000, 6, 15))
            .setDate(day(1990, 5, 31))
            .setOnDoneClickListener(object : OnSelectDoneListener<Date> {
                override fun done(result: Date) { picked = result }
            })
            .build())
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // With no wheel moved, Done returns the preset date.
        clickDone(dialog)
        assertEquals("1990-05-31", format.format(picked!!))

        // 1990 + 10 = 2000. May 31 stays valid because May 2000 is before the range end.
        roll(dialog.findViewById(R.id.year)!!, 10)
        clickDone(dialog)
        assertEquals("2000-05-31", format.format(picked!!))

        // June 2000 ends the range on the 15th, and no month after June is offered.
        roll(dialog.findViewById(R.id.month)!!, 3)
        // Three months past May would be August. The expected date shows both the month and the
        // day pinned to the range end.
        clickDone(dialog)
        assertEquals("2000-06-15", format.format(picked!!))
    }

    @Test
    fun aListSheetWithItsOwnLayoutManagerCanBeBuiltAgain() {
        val manager = LinearLayoutManager(activity)
        val builder = KSimpleRecyclerBottomSheetBuilder(activity)
            .setItems(arrayListOf("Delete"))
            .setLayoutManager(manager)
        // This first build is discarded. The second build is shown, so a rebuild must work with a
        // manager already handed to the first build's list.
        builder.build()
        // The list is the first child of the sheet's content layout, and it must hold the exact
        // manager instance passed in.
        val rows = show(builder.build()).findViewById<FrameLayout>(R.id.bs_contentLayout)!!.getChildAt(0) as RecyclerView
        assertSame(manager, rows.layoutManager)
    }
}
