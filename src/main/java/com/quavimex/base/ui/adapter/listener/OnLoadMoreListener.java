package com.quavimex.base.ui.adapter.listener;

/**
 * Called when the list is scrolled to its load-more row.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
