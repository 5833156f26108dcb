/*
 * Fragment versions of the status bar helpers. Header padding is applied only once the fragment's
 * view exists, and tinting is sent through StatusBarSubject for the host activity.
 */
package com.quavimex.base.ext

import android.view.View
import com.quavimex.base.R
import com.quavimex.base.ui.BaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper

fun BaseFragment.offsetStatusBar() {
    view?.run {
        findViewById<View>(R.id.headerview)?.let {
            val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(mActivity)
            it.setPadding(it.paddingLeft, statusBarHeight, it.paddingRight, it.paddingBottom)
        }
    }
}

fun BaseFragment.tintStatusBar(light: Boolean, delay: Long = 300) {
    // The light flag and the delay are handed to the subject for mActivity; what the subject does
    // with them is defined there.
    StatusBarSubject.getSubject(mActivity, delay).onNext(light)
}
