package com.quavimex.base.ui.pickerview.listener;

/**
 * Called when a wheel comes to rest on an item after the user scrolled it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
