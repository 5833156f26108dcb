package com.quavimex.base.ui.adapter.base;

/**
 * One kind of row: its layout, which items it draws, and how it binds one.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
