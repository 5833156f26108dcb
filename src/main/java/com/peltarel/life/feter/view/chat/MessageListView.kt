/*
 * Hosts the chat message RecyclerView, keeps the bottom-most visible message pinned in place when
 * the list's height changes (for example when the soft keyboard opens or closes), and hides the
 * keyboard when the user starts dragging the list. The scroll listener records where the last
 * visible item sits. The global layout listener uses that record to scroll back to the same spot
 * after a resize, then works out whether the keyboard is open. That open state, wasOpened, is
 * written by the layout listener and read by the scroll listener. smoothScrollToLastPosition does
 * nothing until setAdapter has been called.
 */
package com.peltarel.life.feter.view.chat

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltarel.life.feter.R
import com.peltarel.life.feter.view.chat.adapter.MessageListAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

import kotlinx.android.synthetic.main.layout_message_list.view.*

class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var adapter: MessageListAdapter? = null
    private val layoutManager = LinearLayoutManager(context)
    private var wasOpened = false
    private val rect = Rect()
    // A gap above this many pixels between the root height and the visible window frame counts as
    // the keyboard being open; at density 3 it is 300px.
    private val visibleThreshold = QMUIDisplayHelper.dp2px(context, 100)
    // The constructor's context must be an Activity, because this cast throws otherwise.
    private val activityRoot = QMUIViewHelper.getActivityRoot(context as Activity)

    private var lastScrollY = 0
    private var lastListHeight = 0
    // findLastVisibleItemPosition can store -1 here when no item is visible, and onGlobalLayout
    // then skips re-anchoring.
    private var lastItemPosition = 0
    private var lastItemHeight = 0
    // This is how far the last child's bottom extends past the list's bottom edge; it is positive
    // when the child is cut off.
    private var lastItemBottomOffset = 0

    fun setAdapter(adapter: MessageListAdapter) {
        recyclerView.adapter = adapter
        this.adapter = adapter
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // The keyboard is hidden only if the layout listener last saw it open.
                if (wasOpened) {
                    (context as? Activity)?.let { QMUIKeyboardHelper.hideKeyboard(it.window.decorView) }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            lastScrollY = dy
            recyclerView.let {
                // Snapshots are taken only while the height equals the last settled height, so
                // scroll events during a resize cannot overwrite the anchor taken before it.
                if (it.height == lastListHeight) {
                    val childCount = recyclerView.childCount
                    if (childCount > 0) {
                        val lastItemView = recyclerView.getChildAt(childCount - 1)
                        // For example, a list 1000 high whose last child ends at 1020 gives an
                        // offset of 20.
                        lastItemBottomOffset = lastItemView.bottom - lastListHeight
                        lastItemHeight = lastItemView.height
                        lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    }
                }
            }
        }
    }

    /**
     * 滚动到最后一个Item位置
     */
    fun smoothScrollToLastPosition(anim: Boolean) {
        // With no adapter or an empty list this does nothing; anim picks a smooth scroll over an
        // instant jump.
        adapter?.let {
            if (adapter!!.itemCount > 0) {
                if (anim) {
                    recyclerView.smoothScrollToPosition(adapter!!.itemCount - 1)
                } else {
                    recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                }
            }
        }
    }

    private val listViewLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            findViewById<RecyclerView>(R.id.recyclerView)?.let {
                val newListHeight = layoutManager.height
                if (lastListHeight != newListHeight) {
                    if (lastItemPosition != -1) {
                        // The offset places the item's top so that its bottom overhang stays the
                        // same. For example, a list shrinking to 600 with an item height of 120
                        // and an offset of 20 gives 600-120+20=500, so the item ends at 620, still
                        // 20 past the edge.
                        val off = newListHeight - lastItemHeight + lastItemBottomOffset
                        layoutManager.scrollToPositionWithOffset(lastItemPosition, off)
                    }
                    // The new height is stored only after re-anchoring, so onScrolled resumes
                    // recording once the size is stable.
                    lastListHeight = newListHeight
                }

                activityRoot.getWindowVisibleDisplayFrame(rect)
                val heightDiff = activityRoot.rootView.height - rect.height()
                val isOpen = heightDiff > visibleThreshold
                // Only a change between open and closed updates wasOpened.
                if (isOpen == wasOpened) {
                    return
                }
                wasOpened = isOpen
            }
        }
    }

    init {
        View.inflate(context, R.layout.layout_message_list, this)
        val animator = DefaultItemAnimator()
        // With change animations off, rebinding an updated item (such as a status change) redraws
        // it in place without a crossfade.
        animator.supportsChangeAnimations = false
        recyclerView.itemAnimator = animator
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(scrollListener)

        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(listViewLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(listViewLayoutListener)
        super.onDetachedFromWindow()
    }

}
