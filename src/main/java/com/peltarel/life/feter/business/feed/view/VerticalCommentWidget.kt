/*
 * Shows one TextView row per FeedCommentModel in a vertical list and reuses rows as the data
 * changes. addComments rebinds existing children, removes extra ones, and adds missing rows,
 * either from a weak pool or by building new ones. Because the widget listens to its own
 * hierarchy, every removed child goes back into that pool. Each row stores its comment and feed
 * position as tags, which the click handler reads at click time.
 */
package com.peltarel.life.feter.business.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.model.FeedCommentModel
import com.peltarel.life.feter.business.feed.util.SimpleWeakObjectPool
import com.peltarel.life.feter.business.feed.widget.CommentClickListener
import com.jakewharton.rxbinding3.view.clicks
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import java.util.concurrent.TimeUnit

class VerticalCommentWidget : LinearLayout, ViewGroup.OnHierarchyChangeListener {

    /**
     * Pool for this widget only, holding up to 5 removed rows weakly.
     */
    private val COMMENT_TEXT_POOL = SimpleWeakObjectPool<View>()
    /**
     * The 8dp value serves both as the line spacing inside a row and as the gap below every row
     * except the last.
     */
    private var mCommentVerticalSpace = QMUIDisplayHelper.dp2px(context, 8)
    private var mComments: List<FeedCommentModel>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnHierarchyChangeListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun addComments(position: Int, comments: List<FeedCommentModel>, listener: CommentClickListener) {
        mComments = comments
        val childCount = childCount
        val dataSize = comments.size
        if (childCount > dataSize) {
            // For example, 5 children and 3 comments remove children 3 and 4, and
            // onChildViewRemoved then pools them.
            removeViewsInLayout(dataSize, childCount - dataSize)
        }
        for (index in 0 until dataSize) {
            var childView = if (index < childCount) getChildAt(index) else null
            val commentData = comments[index]
            if (childView == null) {
                childView = COMMENT_TEXT_POOL.get()
                if (childView == null) {
                    childView = makeCommentItemView(position, commentData, index, listener)
                    addViewInLayout(childView, index, generateMarginLayoutParams(index), true)
                } else {
                    childView.setTag(R.id.commentModel, commentData)
                    childView.setTag(R.id.commentPosition, position)
                    // A pooled row keeps the click subscription and listener it was created with,
                    // and that subscription reads the tags set just above.
                    addCommentItemView(childView, commentData, index)
                }
            } else {
                childView.setTag(R.id.commentModel, commentData)
                childView.setTag(R.id.commentPosition, position)
                updateCommentData(childView, commentData)
            }
        }
        // The InLayout calls skip the usual layout request, so this single request covers all
        // changes.
        requestLayout()
    }

    /**
     * Binds a pooled row and attaches it at index; a view that is not a TextView is neither bound
     * nor attached.
     */
    private fun addCommentItemView(view: View, comment: FeedCommentModel, index: Int) =
        when (view) {
            is TextView -> {
                view.text = comment.commentContentSpan!!
                addViewInLayout(view, index, generateMarginLayoutParams(index), true)
            }
            else -> {
            }
        }

    private fun makeCommentItemView(position: Int, comment: FeedCommentModel, index: Int,
                                    listener: CommentClickListener) =
        QMUISpanTouchFixTextView(context).apply {
            id = QMUIViewHelper.generateViewId()
            setTextColor(ContextCompat.getColor(context, R.color.color_textcolor_d7d7d7))
            textSize = 15f
            setLineSpacing(mCommentVerticalSpace.toFloat(), 1f)
            text = comment.commentContentSpan!!
            setTag(R.id.commentModel, comment)
            setTag(R.id.commentPosition, position)
            setMovementMethodDefault()
            // Clicks within 500 ms of the last accepted one are dropped. The handler reads the
            // tags rather than the captured arguments, so a reused row reports its current data,
            // and the index is looked up at click time, giving -1 once the row is detached.
            clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
                val _position = getTag(R.id.commentPosition) as Int
                val _comment = getTag(R.id.commentModel) as FeedCommentModel
                listener.onClickComment(this, this@VerticalCommentWidget.indexOfChild(this), _position, _comment.usrId, _comment.username, _comment.id)
            }
        }

    private fun updateCommentData(view: View, comment: FeedCommentModel) =
        when (view) {
            is TextView -> {
                view.text = comment.commentContentSpan!!
            }
            else -> {
            }
        }

    /**
     * Returns new LayoutParams for each row. bottomMargin is 0 for the last comment and
     * mCommentVerticalSpace for the others.
     */
    private fun generateMarginLayoutParams(index: Int): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // Depends on mComments being set first; with 3 comments, index 2 gets 0 and indexes 0
            // and 1 get the 8dp gap.
            mComments?.let {
                bottomMargin = if (index == it.size - 1) 0 else mCommentVerticalSpace
            }
        }

    /**
     * Any child removal returns the row to the pool, and the row is dropped when the pool is full.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {
        child?.let {
            COMMENT_TEXT_POOL.put(child)
        }
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        //Don't implement here.
    }
}
