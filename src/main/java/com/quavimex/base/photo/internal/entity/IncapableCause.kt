package com.quavimex.base.photo.internal.entity

import android.content.Context
import android.widget.Toast

/** Why an item can't be selected; shown to the user as a toast. */
class IncapableCause(val message: String) {
    companion object {
        @JvmStatic
        fun handleCause(context: Context, cause: IncapableCause?) {
            if (cause == null) return
            Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show()
        }
    }
}
