/*
 * Wraps a RecyclerView and an optional SwipeRefreshLayout. It installs the layout manager, routes
 * pull-to-refresh and load-more callbacks to the given listener, and keeps the current adapter so
 * that page results can update its load-more footer. One of the setAdapter variants must run
 * first. Until then hasLoadMore, loadMoreError and refresh forwarding do nothing.
 */
package com.quavimex.base.ui.recycler

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quavimex.base.R
import com.quavimex.base.ui.adapter.MultiItemTypeAdapter
import com.quavimex.base.ui.adapter.listener.OnLoadMoreListener
import com.qmuiteam.qmui.util.QMUIResHelper

/**
 *     desc   : recylerView 辅助类
 */
class RecyclerHelper(
    context: Context,
    swipeRefreshLayout: SwipeRefreshLayout?,
    mRecyclerView: RecyclerView, mListener: onRecyclerListener, layoutManager: RecyclerView.LayoutManager = TryCatchLinearLayoutManager(context)
) {
    private val mRecyclerView: RecyclerView
    /**
     * Last adapter given to setAdapter. It is null until then, and every method that reads it
     * skips its work while it is null.
     */
    private var mAdapter: MultiItemTypeAdapter<*>? = null
    private val mListener: onRecyclerListener

    fun setLoadMoreAdapter(adapter: MultiItemTypeAdapter<*>, emptyView: View) {
        setAdapter(adapter, true, emptyView)
    }

    fun setEmptyViewAdapter(adapter: MultiItemTypeAdapter<*>, emptyView: View) {
        setAdapter(adapter, false, emptyView)
    }

    /**
     * Call after each page load. It always completes the running load-more, and only when no
     * further pages exist does it call loadMoreEnd, passing firstPage through unchanged.
     */
    fun hasLoadMore(firstPage: Boolean, hasLoadMore: Boolean) {
        mAdapter?.let {
            it.loadMoreComplete()
            if (!hasLoadMore) {
                it.loadMoreEnd(firstPage)
            }
        }
    }

    fun loadMoreError() {
        mAdapter?.loadMoreFail()
    }

    /**
     * With loadMore false, the adapter's load-more setting is left as it was rather than turned
     * off. A null emptyView likewise keeps the adapter's existing empty view.
     */
    fun setAdapter(adapter: MultiItemTypeAdapter<*>, loadMore: Boolean, emptyView: View?) {
        if (loadMore) {
            adapter.setEnableLoadMore(loadMore)
            adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    mListener?.onLoadMore()
                }
            })
        }
        if (emptyView != null) {
            adapter.setEmptyView(emptyView)
        }
        mRecyclerView.setAdapter(adapter)
        mAdapter = adapter
    }

    private inner class RecyclerRefreshListener : SwipeRefreshLayout.OnRefreshListener {

        /**
         * Completes any enabled load-more on the adapter before forwarding the refresh. If no
         * adapter has been set, the listener is not told about the refresh at all.
         */
        override fun onRefresh() {
            if (mAdapter != null) {
                if (mAdapter!!.isLoadMoreEnable()) {
                    mAdapter!!.loadMoreComplete()
                }
                if (mListener != null) {
                    mListener.onRefresh()
                }
            }
        }
    }

    init {
        this.mRecyclerView = mRecyclerView
        this.mListener = mListener
        mRecyclerView.layoutManager = layoutManager
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(RecyclerRefreshListener())
            // The spinner colour is read from the theme's colorAccent attribute.
            swipeRefreshLayout.setColorSchemeColors(QMUIResHelper.getAttrColor(context, R.attr.colorAccent))
        }
    }
}
