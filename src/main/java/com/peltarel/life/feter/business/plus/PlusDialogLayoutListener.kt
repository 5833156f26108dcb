/*
 * Resizes a QMUIDialog window once, after its content has been laid out, so the window height fits
 * the content. On the first global layout pass it adds the heights of the view's first two
 * children to fixed dp padding, stores that as the window height, and then unregisters itself.
 */
package com.peltarel.life.feter.business.plus

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class PlusDialogLayoutListener(private val view: View, private val dialog: QMUIDialog)
    : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 修改高度
        val viewGroup = view as ViewGroup
        var height = QMUIDisplayHelper.dp2px(dialog.context, 48)
        height += viewGroup.getChildAt(0).height
        height += viewGroup.getChildAt(1).height
        val lp = dialog.window!!.attributes
        // With children of 100px and 200px at density 2, the height is 96 + 100 + 200 + 80 =
        // 476px.
        lp.height = height + QMUIDisplayHelper.dp2px(dialog.context, 40)
        dialog.window!!.attributes = lp
        // Setting the window attributes triggers another layout pass, so the listener is removed
        // here to stop it from running again.
        view.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this)
    }
}
