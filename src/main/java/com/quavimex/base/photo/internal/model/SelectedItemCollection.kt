package com.quavimex.base.photo.internal.model

import android.content.Context
import android.os.Bundle
import com.quavimex.base.R
import com.quavimex.base.photo.internal.entity.IncapableCause
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec

/** The items the user has picked, in picking order; kept across recreation through a Bundle. */
class SelectedItemCollection(private val mContext: Context) {
    private var mItems = LinkedHashSet<Item>()

    fun onCreate(bundle: Bundle?) {
        mItems = LinkedHashSet(bundle?.getParcelableArrayList<Item>(STATE_SELECTION) ?: emptyList<Item>())
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(STATE_SELECTION, ArrayList(mItems))
    }

    val dataWithBundle: Bundle
        get() = Bundle().apply { putParcelableArrayList(STATE_SELECTION, ArrayList(mItems)) }

    fun add(item: Item) = mItems.add(item)

    fun remove(item: Item) = mItems.remove(item)

    fun clear() = mItems.clear()

    fun asList(): List<Item> = ArrayList(mItems)

    fun isSelected(item: Item) = mItems.contains(item)

    /** 1-based place of the item in the selection, or 0 when it is not selected. */
    fun checkedNumOf(item: Item) = mItems.indexOf(item) + 1

    /** Null when the item may be added; else the first reason it may not (count, then filters). */
    fun isAcceptable(item: Item?): IncapableCause? {
        if (item == null) return null
        val spec = SelectionSpec.getInstance()
        if (!isSelected(item) && mItems.size >= spec.maxSelectable) {
            return IncapableCause(mContext.getString(R.string.error_over_count, spec.maxSelectable))
        }
        return spec.filters?.asSequence()?.mapNotNull { it.filter(mContext, item) }?.firstOrNull()
    }

    companion object {
        const val STATE_SELECTION = "state_selection"
    }
}
