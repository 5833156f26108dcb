/*
 * Drives a card stack view and its layout manager with synthetic touch drags inside a resumed
 * Robolectric activity. It then checks the listener callbacks, topPosition and the top card's
 * text. stack() builds a three-card deck whose rows are plain TextViews, which is why topText can
 * cast the top view. Each drag ends by advancing looper time, so the swipe-out or settle finishes
 * before anything is asserted.
 */
package com.quavimex.base.ui.cardstack

import com.peltarel.life.feter.AppTest

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CardStackViewTest : AppTest() {

    private val events = mutableListOf<String>()

    /**
     * Only swipe, rewind and cancel callbacks are recorded, as strings in order, so each test
     * compares the exact sequence. JUnit makes a fresh instance per test, so the list starts
     * empty.
     */
    private val listener = object : CardStackListener {
        override fun onCardDragging(direction: Direction, ratio: Float) {}
        override fun onCardSwiped(direction: Direction, position: Int) { events += "swiped $direction $position" }
        override fun onCardRewound() { events += "rewound" }
        override fun onCardCanceled() { events += "canceled" }
        override fun onCardAppeared(view: View?, position: Int) {}
        override fun onCardDisappeared(view: View?, position: Int) {}
    }

    private class Cards(val names: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = names[position]
        }
        override fun getItemCount() = names.size
    }

    /**
     * Advances the main looper's clock by one second and runs every task due in that time, so
     * animations posted by a swipe, cancel or rewind can complete before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * All events share the down time t. Five moves 20 ms apart reach x + dx in equal fifths, and
     * the up comes 120 ms after the down, at the final point.
     */
    private fun drag(view: View, dx: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..5) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0))
        idle()
    }

    private fun stack(): Pair<CardStackView, CardStackLayoutManager> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stack = CardStackView(activity)
        val manager = CardStackLayoutManager(activity, listener)
        stack.layoutManager = manager
        stack.adapter = Cards(listOf("Ann", "Bea", "Cat"))
        activity.setContentView(stack)
        idle()
        return stack to manager
    }

    private fun topText(manager: CardStackLayoutManager) = (manager.topView as TextView).text.toString()

    @Test
    fun swipeRightReportsTheCardShowsTheNextAndRewindBringsItBack() {
        val (stack, manager) = stack()
        assertEquals("Ann", topText(manager))

        // A drag of six tenths of the width counts as a swipe, while a tenth (next test) is
        // canceled, so the test expects the threshold to lie between them.
        drag(stack, stack.width * 0.6f)

        assertEquals(listOf("swiped Right 0"), events)
        assertEquals(1, manager.topPosition)
        assertEquals("Bea", topText(manager))

        // Rewind undoes the last swipe: card 0 returns to the top and the rewound callback fires.
        stack.rewind()
        idle()
        assertEquals(listOf("swiped Right 0", "rewound"), events)
        assertEquals(0, manager.topPosition)
        assertEquals("Ann", topText(manager))
    }

    @Test
    fun shortDragIsCanceledAndLongLeftDragSwipesLeft() {
        val (stack, manager) = stack()

        drag(stack, -stack.width * 0.1f)
        assertEquals(listOf("canceled"), events)
        assertEquals("Ann", topText(manager))

        drag(stack, -stack.width * 0.6f)
        assertEquals(listOf("canceled", "swiped Left 0"), events)
        assertEquals("Bea", topText(manager))
    }

    @Test
    fun newDataStartsTheDeckOverAndRewindAtTheTopDoesNothing() {
        val (stack, manager) = stack()
        drag(stack, stack.width * 0.6f)
        // The test expects a data change to reset topPosition to 0. Rewinding from there fires no
        // callback and leaves Ann on top.
        stack.adapter!!.notifyDataSetChanged()
        idle()
        assertEquals(0, manager.topPosition)

        stack.rewind()
        idle()
        assertEquals(listOf("swiped Right 0"), events)
        assertEquals("Ann", topText(manager))
    }
}
