package com.quavimex.base.ui.pickerview.adapter;

/**
 * Items of a {@link com.quavimex.base.ui.pickerview.lib.WheelView}.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
