/*
 * Item click listener base class. It drops clicks at position -1, can filter clicks through
 * AndroidUtils.checkFastClick, and forwards the rest to the two-argument onItemClick. Long clicks
 * are not consumed.
 */
package com.quavimex.base.ui.adapter.listener

import android.view.View
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.util.AndroidUtils

abstract class SimpleOnItemClickListener(private val checkFastClick: Boolean = true) : OnItemClickListener {

    override fun onItemClick(view: View, holder: ViewHolder, position: Int) {
        // A position of -1 is treated as no item and ignored.
        if (-1 == position) return
        try {
            if (checkFastClick) {
                // The click is forwarded only when checkFastClick returns true.
                if (AndroidUtils.checkFastClick()) {
                    onItemClick(holder, position)
                }
            } else {
                onItemClick(holder, position)
            }
        } catch (e: Exception) {
            // The stack trace is printed and the exception rethrown, so the failure still reaches
            // the caller.
            e.printStackTrace()
            throw e
        }
    }

    override fun onItemLongClick(view: View, holder: ViewHolder, position: Int): Boolean {
        // Returns false, so long presses fall through to the default handling.
        return false
    }

    abstract fun onItemClick(holder: ViewHolder, position: Int)
}
