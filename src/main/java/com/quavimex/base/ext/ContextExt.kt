/*
 * Two toast helpers for any Context. The resource overload loads the text with getText and passes
 * it to the CharSequence overload.
 */
package com.quavimex.base.ext

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.quavimex.base.Constant

/**
 * Errors stay on screen longer than other messages.
 */
fun Context.toast(message: CharSequence, type: Constant.ToastType = Constant.ToastType.NORMAL) {
    // Any type other than Error, the default NORMAL included, gets LENGTH_SHORT.
    Toast.makeText(this, message, if (type == Constant.ToastType.Error) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes resId: Int, type: Constant.ToastType = Constant.ToastType.NORMAL) =
    toast(getText(resId), type)
