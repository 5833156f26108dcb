package com.peltarel.life.feter.business.phonelogin.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that also reports the soft keyboard's delete key (which many keyboards send as a
 * text deletion, not a key event) and lets its owner handle a paste.
 */
class NotifyingEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var softKeyListener: View.OnKeyListener? = null
    private var pasteListener: (() -> Unit)? = null

    fun setOnSoftKeyListener(listener: View.OnKeyListener) {
        softKeyListener = listener
    }

    fun setPasteListener(listener: () -> Unit) {
        pasteListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = pasteListener
        if (id == android.R.id.paste && listener != null) {
            listener()
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(connection, true) {
            override fun sendKeyEvent(event: KeyEvent): Boolean {
                if (softKeyListener?.onKey(this@NotifyingEditText, event.keyCode, event) == true) return true
                return super.sendKeyEvent(event)
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // An empty box has nothing to delete: report it as a delete key press.
                if (beforeLength == 1 && afterLength == 0 && text.isNullOrEmpty()) {
                    val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                    if (softKeyListener?.onKey(this@NotifyingEditText, KeyEvent.KEYCODE_DEL, down) == true) {
                        return true
                    }
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}
