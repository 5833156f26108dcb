package com.quavimex.base.ui.banner

import android.content.Context
import android.view.View

/**
 * Makes the view of one banner page and fills it with that page's data.
 */
interface Holder<T> {
    fun createView(context: Context?): View

    fun UpdateUI(context: Context?, position: Int, data: T)
}
