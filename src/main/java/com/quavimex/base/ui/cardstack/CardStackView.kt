/*
 * Turns horizontal drags into drag and release calls on its CardStackLayoutManager; with any other
 * layout manager, both touch methods fall back to RecyclerView's defaults. onInterceptTouchEvent
 * takes over the gesture only while a top card exists and only once the finger has moved
 * horizontally past the touch slop and further than vertically. onTouchEvent then passes the
 * offset from the down point to drag and calls release on up or cancel. An adapter observer resets
 * the deck when the adapter reports a whole data-set change.
 */
package com.quavimex.base.ui.cardstack

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView showing its items as a stack of cards (with a [CardStackLayoutManager]); the top
 * card is dragged left or right to swipe it away.
 */
class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() {
            manager()?.reset()
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes reset the deck.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
    }

    /** Brings the last swiped card back on top. */
    fun rewind() {
        manager()?.rewind()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val manager = manager() ?: return super.onInterceptTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (!dragging && manager.topView != null) {
                val dx = abs(e.x - downX)
                // With a slop of 8 px, a move of dx 20, dy 5 starts a drag; dx 20, dy 30 does not.
                dragging = dx > touchSlop && dx > abs(e.y - downY)
            }
        }
        return dragging
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val manager = manager() ?: return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                return manager.topView != null
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                manager.drag(e.x - downX)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) manager.release()
                dragging = false
            }
        }
        return true
    }

    private fun manager() = layoutManager as? CardStackLayoutManager
}
