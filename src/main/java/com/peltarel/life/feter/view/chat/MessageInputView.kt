/*
 * Chat input bar that inflates its own layout, sends trimmed, non-blank text to an
 * OnSendMessageListener and then clears the field. A TextWatcher keeps the send button enabled
 * only while the field holds non-blank text. setInputEnable switches between an editable field and
 * a clickable container whose taps call enableClick on the listener instead.
 */
package com.peltarel.life.feter.view.chat

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

import com.peltarel.life.feter.R
import com.peltarel.life.feter.view.chat.listener.OnSendMessageListener
import com.jakewharton.rxbinding3.view.clicks
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIResHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout

import java.util.concurrent.TimeUnit

class MessageInputView : LinearLayout {

    /**
     * Nullable, so sends and container taps are dropped until setOnSendMessageListener is called.
     */
    private var mListener: OnSendMessageListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        setBackgroundColor(QMUIResHelper.getAttrColor(context, R.attr.colorPrimary))
        inflate(context, R.layout.layout_message_input, this)

        findViewById<QMUIRoundLinearLayout>(R.id.layoutInput).clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { mListener?.enableClick() }

        findViewById<QMUIAlphaTextView>(R.id.btnSend).clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // Example: "  hi " is sent as "hi", while blank text sends nothing and leaves the
                // field unchanged.
                val inputContent = findViewById<EditText>(R.id.etChatContent).text.toString().trim()
                if (inputContent.isNotEmpty()) {
                    mListener?.sendMessage(inputContent)
                    // Clearing the field fires onTextChanged, which disables the send button
                    // again.
                    resetInput()
                }
            }

        findViewById<EditText>(R.id.etChatContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val isEnable = p0?.toString()?.trim().orEmpty().isNotEmpty()
                findViewById<QMUIAlphaTextView>(R.id.btnSend).isEnabled = isEnable
            }
        })

        // Starts disabled because the field starts empty and onTextChanged has not fired yet.
        findViewById<QMUIAlphaTextView>(R.id.btnSend).isEnabled = false

        setInputEnable(true)
    }

    fun setInputEnable(enable: Boolean) {
        findViewById<EditText>(R.id.etChatContent).isEnabled = enable
        // The container is clickable only while the field is disabled, so its taps reach
        // enableClick only in that state.
        findViewById<QMUIRoundLinearLayout>(R.id.layoutInput).isClickable = !enable
    }

    fun setMaxLength(maxLength: Int) {
        // Replaces every existing input filter with this single length limit.
        findViewById<EditText>(R.id.etChatContent).filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setInputHint(hint: String) {
        findViewById<EditText>(R.id.etChatContent).hint = hint
    }

    private fun resetInput() {
        findViewById<EditText>(R.id.etChatContent).setText("")
    }

    fun setOnSendMessageListener(listener: OnSendMessageListener) {
        this.mListener = listener
    }

    fun showKeyboard() {
        QMUIKeyboardHelper.showKeyboard(findViewById(R.id.etChatContent), 100)
    }
}
