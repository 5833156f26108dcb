package com.quavimex.base.ui.adapter.listener;

import android.view.View;

import com.quavimex.base.ui.adapter.base.ViewHolder;

/**
 * Clicks on a data row; position is the item's index in the adapter's data.
 */
public interface OnItemClickListener {
    void onItemClick(View view, ViewHolder holder, int position);

    boolean onItemLongClick(View view, ViewHolder holder, int position);
}
