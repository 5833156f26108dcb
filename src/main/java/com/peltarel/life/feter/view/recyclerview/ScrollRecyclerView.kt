/*
 * A RecyclerView that hides the soft keyboard when a drag starts while the keyboard is open, and
 * keeps the last visible item in place when the list's height changes. The scroll listener saves
 * an anchor while the height is steady: the last visible item's position, its height, and how far
 * it hangs below the list. On a height change, the global layout listener scrolls that item back
 * to the same overhang. The same listener also tracks whether the keyboard is open. The scroll
 * listener reads that state.
 */
package com.peltarel.life.feter.view.recyclerview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

/**
 * 在RecyclerView开始滑动和软键盘弹出时，自动隐藏键盘
 */
class ScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Root view of the hosting Activity. Its visible display frame is compared with its full
     * height to detect the keyboard.
     */
    private val activityRoot: View
    private val visibleThreshold: Int
    private val rect = Rect()
    /**
     * Keyboard state from the last global layout. The scroll listener reads it to decide whether
     * to hide the keyboard.
     */
    private var wasOpened: Boolean = false
    /**
     * Anchor saved while the list height is steady: the last visible child's adapter position, its
     * height, and how far its bottom sits past the list's bottom edge.
     */
    private var lastItemPosition: Int = 0
    private var lastItemHeight: Int = 0
    private var lastItemBottomOffset: Int = 0
    private var lastListHeight: Int = 0
    private var lastScrollY: Int = 0

    init {
        // 100dp in pixels. At density 3 this is 300px, so the keyboard counts as open when the
        // visible frame is more than 300px shorter than the root view.
        this.visibleThreshold = Math.round(QMUIDisplayHelper.dp2px(context, 100).toFloat())
        // The context must be the Activity itself. Any other context makes this cast throw at
        // construction.
        this.activityRoot = QMUIViewHelper.getActivityRoot(context as Activity)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a single registration, since init already adds both listeners
        // before the first attach.
        removeOnScrollListener(this.scrollListener)
        addOnScrollListener(this.scrollListener)
        viewTreeObserver.removeOnGlobalLayoutListener(this.listViewLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(this.listViewLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(this.listViewLayoutListener)
        removeOnScrollListener(this.scrollListener)
        super.onDetachedFromWindow()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the start of a user drag hides the keyboard, and only while the keyboard is
            // believed open.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && wasOpened) {
                val activity = context as? Activity
                if (activity != null) {
                    QMUIKeyboardHelper.hideKeyboard(activity.window.decorView)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            lastScrollY = dy
            // Saves the anchor only if the height is unchanged since the last layout, so scrolls
            // caused by a resize don't overwrite the anchor saved before it.
            if (recyclerView.height == lastListHeight && recyclerView.childCount > 0) {
                val v = recyclerView.getChildAt(recyclerView.childCount - 1)
                // Positive when the last child extends below the visible area.
                lastItemBottomOffset = v.bottom - lastListHeight
                lastItemHeight = v.height
                lastItemPosition = layoutManager.findLastVisibleItemPosition()
            }
        }
    }

    private val listViewLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Reads layoutManager, which must already be set at the first global layout, since the
        // getter below casts without a null check.
        val height = layoutManager.height
        if (lastListHeight != height) {
            // findLastVisibleItemPosition gives -1 when no item is visible, and then no restoring
            // scroll is done.
            if (lastItemPosition != -1) {
                // Places the anchor's top at new height minus its height plus the old overhang.
                // Example: the list shrinks from 1000 to 600, and a 120-tall child ended at 1020.
                // The offset is 600 − 120 + 20 = 500, so the child ends at 620, again 20 past the
                // bottom.
                layoutManager.scrollToPositionWithOffset(lastItemPosition, height - lastItemHeight + lastItemBottomOffset)
            }
            lastListHeight = height
        }
        activityRoot.getWindowVisibleDisplayFrame(rect)
        // E.g. a 2000px root and a 1200px visible frame give 800, above the threshold, so the
        // keyboard is open.
        val heightDiff = activityRoot.rootView.height - rect.height()
        val isOpen = heightDiff > visibleThreshold
        if (isOpen == wasOpened) {
            // Keyboard state has not changed
            return@OnGlobalLayoutListener
        }
        wasOpened = isOpen
    }

    // Registered only after both listeners above have been created
    init {
        addOnScrollListener(this.scrollListener)
        viewTreeObserver.addOnGlobalLayoutListener(this.listViewLayoutListener)
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        // Only LinearLayoutManager is accepted, because the listeners call
        // findLastVisibleItemPosition and scrollToPositionWithOffset. Null is rejected as well.
        if (layout is LinearLayoutManager) {
            super.setLayoutManager(layout)
        } else {
            throw RuntimeException("LayoutManager must be  LinearLayoutManager")
        }
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return super.getLayoutManager() as LinearLayoutManager
    }


}
