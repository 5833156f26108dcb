/*
 * Adapts a Cursor to a RecyclerView, with each row's layout and binding supplied by registered
 * ItemViewDelegates. For view type, bind and id lookups, the cursor is first moved to the position
 * and the subclass's getItem then reads that row, so getItem must not move the cursor itself. Row
 * ids come from the _id column and are declared stable. New data arrives through swapCursor, which
 * also notifies the RecyclerView.
 */
package com.quavimex.base.photo.internal.ui.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ItemViewDelegateManager
import com.quavimex.base.ui.adapter.base.ViewHolder

/**
 * 列表适配器
 */
abstract class RecyclerViewCursorAdapter<T>(cursor: Cursor?) :
    RecyclerView.Adapter<ViewHolder>() {
    protected var mLayoutInflater: LayoutInflater? = null
    protected var mCursor: Cursor? = null

    private var mRowIDColumn = 0

    private val mItemViewDelegateManager: ItemViewDelegateManager<T> =
        ItemViewDelegateManager()

    init {
        // Stable ids rely on getItemId returning the value of the _id column.
        setHasStableIds(true)
        // A null cursor returns early here, since mCursor is still null.
        swapCursor(cursor)
    }

    fun addItemViewDelegate(itemViewDelegate: ItemViewDelegate<T>): RecyclerViewCursorAdapter<T> {
        mItemViewDelegateManager.addDelegate(itemViewDelegate)
        return this
    }

    fun addItemViewDelegate(
        viewType: Int,
        itemViewDelegate: ItemViewDelegate<T>
    ): RecyclerViewCursorAdapter<T> {
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate)
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemViewDelegate: ItemViewDelegate<T> =
            mItemViewDelegateManager.getItemViewDelegate(viewType)
        // Inflation reuses one LayoutInflater, taken from the first parent's context.
        val holder = createViewHolder(getItemView(itemViewDelegate.itemViewLayoutId, parent))
        onViewHolderCreated(holder, holder.convertView)
        return holder
    }

    protected fun createViewHolder(view: View): ViewHolder {
        return ViewHolder.createViewHolder(view.context, view)
    }

    protected fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        mLayoutInflater = if (mLayoutInflater == null) LayoutInflater.from(parent.context) else mLayoutInflater
        return mLayoutInflater!!.inflate(layoutResId, parent, false)
    }

    open fun onViewHolderCreated(holder: ViewHolder, itemView: View) {}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A closed or absent cursor is a hard error here, while getItemCount reports 0 for the
        // same state.
        if (!isDataValid(mCursor)) {
            throw IllegalStateException("Cannot bind view holder when cursor is in invalid state.")
        }
        if (!mCursor!!.moveToPosition(position)) {
            throw IllegalStateException(
                "Could not move cursor to position " + position
                        + " when trying to bind view holder"
            )
        }
        convertData(holder, getItem(position), position)
    }

    override fun getItemViewType(position: Int): Int {
        if (!mCursor!!.moveToPosition(position)) {
            throw IllegalStateException(
                "Could not move cursor to position " + position
                        + " when trying to get item view type."
            )
        }
        // With no delegates registered, every row gets the default view type.
        return if (!useItemViewDelegateManager()) super.getItemViewType(position) else mItemViewDelegateManager.getItemViewType(
            getItem(position), position
        )
    }

    fun convertData(holder: ViewHolder, t: T, position: Int) {
        mItemViewDelegateManager.convert(holder, t, position)
    }

    protected fun useItemViewDelegateManager(): Boolean {
        return mItemViewDelegateManager.itemViewDelegateCount > 0
    }

    abstract fun getItem(position: Int): T

    override fun getItemCount(): Int {
        // Returns 0 when the cursor is null or closed, so an empty list is shown instead of an
        // error.
        return if (isDataValid(mCursor)) mCursor!!.count else 0
    }

    override fun getItemId(position: Int): Long {
        if (!isDataValid(mCursor)) {
            throw IllegalStateException("Cannot lookup item id when cursor is in invalid state.")
        }
        if (!mCursor!!.moveToPosition(position)) {
            throw IllegalStateException(
                "Could not move cursor to position " + position
                        + " when trying to get an item id"
            )
        }
        return mCursor!!.getLong(mRowIDColumn)
    }

    fun swapCursor(newCursor: Cursor?) {
        // The same instance causes no notify, and the replaced cursor is never closed here.
        if (newCursor == mCursor) {
            return
        }
        if (newCursor != null) {
            mCursor = newCursor
            // Throws IllegalArgumentException if the new cursor has no _id column; by then mCursor
            // has already been replaced.
            mRowIDColumn = mCursor!!.getColumnIndexOrThrow("_id")
            notifyDataSetChanged()
        } else {
            // itemCount is read while the old cursor is still set, so the removed range covers all
            // old rows; mRowIDColumn set to -1 marks that there is no cursor.
            notifyItemRangeRemoved(0, itemCount)
            mCursor = null
            mRowIDColumn = -1
        }
    }

    /**
     * Throws if no cursor has been set.
     */
    fun getCursor(): Cursor {
        return mCursor!!
    }

    private fun isDataValid(cursor: Cursor?): Boolean {
        return cursor != null && !cursor.isClosed
    }
}
