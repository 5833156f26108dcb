/*
 * ScrollView that reports soft-keyboard visibility and tracks whether it sits at its top or bottom
 * edge. While the view is attached, a global-layout listener compares the activity root's full
 * height with its visible window frame. It notifies the registered listener only when the open
 * state flips. onScrollChanged keeps the two edge flags in step with scrollY, and smoothScrollDown
 * defers its scroll to a posted task.
 */
package com.peltarel.life.feter.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

class KeyboardScrollView : ScrollView{


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context,attrs,defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    private val rect = Rect()
    /**
     * A height gap above 100dp is read as an open keyboard, and smaller gaps are ignored.
     */
    private val visibleThreshold = Math.round(QMUIDisplayHelper.dp2px(context, 100).toFloat())!!
    /**
     * The context must be an Activity, otherwise construction throws ClassCastException.
     */
    private val activityRoot = QMUIViewHelper.getActivityRoot(context as Activity)
    private var wasOpened = false
    var isScrolledToTop = false
        private set
    var isScrolledToBottom = false
        private set

    private var listener: QMUIKeyboardHelper.KeyboardVisibilityEventListener? = null

    public fun setKeyboardVisibilityEventListener(listener: QMUIKeyboardHelper.KeyboardVisibilityEventListener) {
        this.listener = listener
    }

    private var listViewLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            activityRoot.getWindowVisibleDisplayFrame(rect)
            // For example, a root height of 2000 px and a visible frame of 1200 px gives 800,
            // which counts as an open keyboard when it exceeds the threshold.
            val heightDiff = activityRoot.rootView.height - rect.height()
            val isOpen = heightDiff > visibleThreshold
            if (isOpen == wasOpened) {
                return
            }
            wasOpened = isOpen
            listener?.onVisibilityChanged(isOpen, heightDiff)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(listViewLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(listViewLayoutListener)
    }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollY == 0) {
            isScrolledToTop = true
            isScrolledToBottom = false
        } else if (scrollY + height - paddingTop - paddingBottom == computeVerticalScrollRange()) {
            isScrolledToBottom = true
            isScrolledToTop = false
        } else {
            isScrolledToTop = false
            isScrolledToBottom = false
        }
    }


    fun smoothScrollDown(){
        // The scroll is posted so that height reflects the finished layout, and ScrollView clamps
        // the target to its scrollable range.
        this@KeyboardScrollView.post {
            smoothScrollTo(0, height)
        }
    }
}
