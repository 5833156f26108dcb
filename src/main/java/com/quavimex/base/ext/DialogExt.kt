/*
 * Builder helpers for QMUI message dialogs. The resource overload resolves its label through the
 * builder's baseContext and passes it to the text overload.
 */
package com.quavimex.base.ext

import androidx.annotation.StringRes
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Adds a button that closes the dialog and then runs action.
 */
fun QMUIDialog.MessageDialogBuilder.addAutoDismissAction(text: CharSequence, action: (() -> Unit)? = null): QMUIDialog.MessageDialogBuilder =
    addAction(text) { dialog, _ ->
        dialog.dismiss()
        // The action runs after dismiss, so it sees the dialog already closed. With a null action
        // the button only closes the dialog.
        action?.invoke()
    }

fun QMUIDialog.MessageDialogBuilder.addAutoDismissAction(@StringRes textRes: Int, action: (() -> Unit)? = null): QMUIDialog.MessageDialogBuilder =
    addAutoDismissAction(baseContext.getText(textRes), action)
