/*
 * Presents the fixed answers 1 through 7 as items of item_roles_test_answer, and when the list
 * uses a grid, the last answer takes a wider span than the others; the class is abstract, so a
 * subclass completes it.
 */
package com.peltarel.life.feter.business.account.role.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.R
import com.quavimex.base.ui.adapter.CommonAdapter

abstract class RolesTestSelectAdapter(context: Context) :
    CommonAdapter<Int>(context, R.layout.item_roles_test_answer, (1..7).toMutableList()){
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // The last answer spans the full row
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With seven items, only position 6 returns 2; every earlier position takes a
                    // single span.
                    return if (position == itemCount - 1) 2 else 1
                }
            }
        }
    }
}
