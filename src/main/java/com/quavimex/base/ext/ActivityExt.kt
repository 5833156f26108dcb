/*
 * Extension helpers for activities and contexts. One pads an activity's header view by the status
 * bar height. The other shows a dialog explaining a denied permission, with Cancel and Settings
 * buttons, and can close the activity when that dialog is dismissed.
 */
package com.quavimex.base.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import com.quavimex.base.R
import com.quavimex.base.util.PermissionPageUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tbruyelle.rxpermissions2.Permission

fun Activity.offsetStatusBar() {
    // If there is no headerview, nothing happens. Only the top padding is replaced by the status
    // bar height; the other three paddings stay as they were.
    findViewById<View>(R.id.headerview)?.let {
        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this)
        it.setPadding(it.paddingLeft, statusBarHeight, it.paddingRight, it.paddingBottom)
    }
}

fun Context.showPermissionDeniedDialog(permission: Permission?, finish: Boolean = false) {
    // A missing permission or permission name returns quietly, so no dialog appears.
    if (permission == null || permission.name == null) {
        return
    }
    // Every permission except CAMERA is labelled "Storage"; a location permission, for example,
    // would also show "Storage".
    val permissionName = when (permission.name) {
        Manifest.permission.CAMERA -> "Camera"
        else -> "Storage"
    }
    val dialog = QMUIDialog.MessageDialogBuilder(this)
        .setMessage(getString(R.string.open_settings_tip, permissionName))
        .addAutoDismissAction(this.getString(R.string.button_cancel)) {

        }
        .addAutoDismissAction(this.getString(R.string.button_settings)) {
            PermissionPageUtils.jumpPermissionPage(this)
        }.show()
    // After the dialog's first layout, its width is set again to the size part of its measured
    // width. The listener removes itself first, because setting layout parameters starts another
    // layout pass and the listener would otherwise keep firing.
    dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)?.run {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = layoutParams
                layoutParams.width = View.MeasureSpec.getSize(width)
                setLayoutParams(layoutParams)
            }
        })
    }
    // Both buttons auto-dismiss, so either one triggers this. The activity is finished only when
    // finish is true and this context is actually an Activity.
    dialog.setOnDismissListener {
        if (finish) (this as? Activity)?.finish()
    }
}
