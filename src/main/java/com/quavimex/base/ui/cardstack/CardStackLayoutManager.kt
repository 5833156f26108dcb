package com.quavimex.base.ui.cardstack

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * Lays out the cards from [topPosition] on as a stack, the top card in front. [CardStackView] feeds
 * the horizontal drag of the top card in; past a quarter of the width it leaves the stack.
 */
class CardStackLayoutManager(context: Context, private val listener: CardStackListener) :
    RecyclerView.LayoutManager() {

    /** Adapter position of the card on top; the cards before it were swiped. */
    var topPosition = 0
        internal set

    val topView: View?
        get() = findViewByPosition(topPosition)

    private val density = context.resources.displayMetrics.density
    private var dragX = 0f
    private var animating = false
    /** Directions of the swiped cards, last one at the end, for rewind. */
    private val swiped = ArrayList<Direction>()
    private var rewoundFrom: Direction? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (topPosition > state.itemCount) {
            topPosition = state.itemCount
        }
        val last = min(topPosition + VISIBLE_COUNT, state.itemCount) - 1
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            view.scaleX = 1f - depth * 0.04f
            view.scaleY = 1f - depth * 0.04f
            view.translationY = depth * 8 * density
            view.translationX = 0f
            view.rotation = 0f
            // Only the top card takes taps (CardFlipView flips only while clickable).
            view.isClickable = depth == 0
        }
        topView?.let { applyDrag(it) }
        val from = rewoundFrom ?: return
        rewoundFrom = null
        topView?.let { view ->
            view.translationX = if (from == Direction.Left) -width.toFloat() else width.toFloat()
            view.animate().translationX(0f).setDuration(DURATION).setListener(null).start()
            listener.onCardAppeared(view, topPosition)
        }
    }

    internal fun drag(dx: Float) {
        val view = topView ?: return
        if (animating) return
        dragX = dx
        applyDrag(view)
        listener.onCardDragging(direction(), min(abs(dragX) / threshold(), 1f))
    }

    /** Ends a drag: past the threshold the top card is swiped out, else it goes back. */
    internal fun release() {
        val view = topView ?: return
        if (animating) return
        if (abs(dragX) < threshold()) {
            dragX = 0f
            view.animate().translationX(0f).rotation(0f).setDuration(DURATION).setListener(null).start()
            listener.onCardCanceled()
            return
        }
        val direction = direction()
        val position = topPosition
        animating = true
        val out = if (direction == Direction.Left) -width * 1.5f else width * 1.5f
        view.animate().translationX(out).setDuration(DURATION).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.animate().setListener(null)
                animating = false
                dragX = 0f
                swiped.add(direction)
                topPosition = position + 1
                requestLayout()
                listener.onCardSwiped(direction, position)
                listener.onCardDisappeared(view, position)
                topView?.let { listener.onCardAppeared(it, topPosition) }
            }
        }).start()
    }

    internal fun rewind() {
        if (topPosition == 0 || animating) return
        topPosition--
        rewoundFrom = if (swiped.isEmpty()) Direction.Left else swiped.removeAt(swiped.size - 1)
        dragX = 0f
        requestLayout()
        listener.onCardRewound()
    }

    /** A new data set is a new deck. */
    internal fun reset() {
        topPosition = 0
        swiped.clear()
        dragX = 0f
    }

    private fun applyDrag(view: View) {
        view.translationX = dragX
        view.rotation = dragX / width.coerceAtLeast(1) * 20f
    }

    private fun direction() = if (dragX < 0) Direction.Left else Direction.Right

    private fun threshold() = width.coerceAtLeast(1) / 4f

    companion object {
        private const val VISIBLE_COUNT = 3
        private const val DURATION = 250L
    }
}
