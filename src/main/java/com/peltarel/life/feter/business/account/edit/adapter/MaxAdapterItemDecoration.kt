package com.peltarel.life.feter.business.account.edit.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of space pixels between the cells of a photo grid, none on the outer edges.
 */
class MaxAdapterItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val grid = parent.layoutManager as? GridLayoutManager
        val spanCount = grid?.spanCount ?: 1
        // The adapter's span sizes decide the column and row (slot 0 takes a whole row).
        val column = grid?.spanSizeLookup?.getSpanIndex(position, spanCount) ?: 0
        val spanSize = grid?.spanSizeLookup?.getSpanSize(position) ?: 1
        // Each cell gives up the same width in total, so the columns stay equal.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + spanSize) * space / spanCount
        if ((grid?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position) > 0) {
            outRect.top = space
        }
    }
}
