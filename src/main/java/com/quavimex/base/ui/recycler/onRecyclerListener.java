package com.quavimex.base.ui.recycler;

/**
 * What RecyclerHelper asks of its screen: pull-to-refresh and the next page.
 */
public interface onRecyclerListener {
    void onRefresh();

    void onLoadMore();
}
