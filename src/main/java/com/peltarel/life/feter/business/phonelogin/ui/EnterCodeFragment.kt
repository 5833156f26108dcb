/*
 * Collects a six-digit confirmation code typed one digit per box, then passes it with the phone
 * number to the hosting login activity. Key listeners and text watchers move focus forward when a
 * box fills and back on delete, and enable the continue button only when all six boxes hold text.
 * The phone number is read from the EnterPhoneNumberFragment found in the activity's fragment
 * manager. A countdown timer keeps the resend button disabled until it finishes; reSendTime
 * restarts it and clears the boxes. Every step reads views through requireView, so init and the
 * timer callbacks depend on the view existing, which is why onDestroyView cancels the timer.
 */
package com.peltarel.life.feter.business.phonelogin.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.phonelogin.internal.Utility
import com.peltarel.life.feter.business.phonelogin.model.PhoneNumber
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class EnterCodeFragment : PhotoLoginFragmentBase() {

    /**
     * The six boxes in on-screen order; focusOnNext and focusOnPrevious rely on this index order.
     * Stays null until initEditText runs.
     */
    private var confirmationCodeViews: Array<EditText>? = null
    /**
     * Built once in initReSendTime, restarted by reSendTime and cancelled in onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun init(savedInstanceState: Bundle?) {
        initTitle()
        initEditText()
        initReSendTime()

        requireView().findViewById<QMUIAlphaTextView>(R.id.btnReSend).setOnClickListener(
            fastClickListener
        )

        requireView().findViewById<QMUIRoundButton>(R.id.btnContinue).setOnClickListener(
            fastClickListener
        )
        requireView().findViewById<QMUIRoundButton>(R.id.btnContinue)
            .setChangeAlphaWhenDisable(true)

        // Raises the keyboard on the first box after a delay of 200, separate from the
        // showSoftInput call in initEditText.
        QMUIKeyboardHelper.showKeyboard(
            requireView().findViewById<View>(R.id.phone_login_code_1) as EditText,
            200
        )
    }

    private fun initTitle() {
        // Falls back to an empty title when no phone number can be found; the country code gets a
        // "+ " prefix before formatting.
        requireView().findViewById<TextView>(R.id.tvPhoneNumber).text =
            getLastPhoneNumber()?.let {
                getString(
                    R.string.phone_login_phone_number_format,
                    "+ " + it.countryCode,
                    it.phoneNumber
                )
            }.orEmpty()
    }

    private fun initEditText() {
        // 数字键直接填入，删除键清空当前或上一个输入框
        val deleteOnKeyListener =
            View.OnKeyListener { v, keyCode, event ->
                val editText = v as EditText
                // A digit key-down replaces the box text with that single digit and consumes the
                // event, so a box never collects a second digit from a hardware key; the text
                // watcher then sees length 1 and advances focus.
                if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9
                    && event.action == KeyEvent.ACTION_DOWN
                ) {
                    editText.setText(event.unicodeChar.toChar().toString())
                    return@OnKeyListener true
                }
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // Delete on an empty box clears and focuses the previous one, otherwise clears
                    // the current one. For example, with boxes 1 to 3 filled and box 4 focused and
                    // empty, delete clears box 3 and moves focus there.
                    if (editText.text.isEmpty()) {
                        val previousBox = focusOnPrevious(editText)
                        previousBox?.setText("")
                    } else {
                        editText.setText("")
                    }
                    return@OnKeyListener true
                }
                false
            }

        confirmationCodeViews = arrayOf(
            requireView().findViewById<View>(R.id.phone_login_code_1) as EditText,
            requireView().findViewById<View>(R.id.phone_login_code_2) as EditText,
            requireView().findViewById<View>(R.id.phone_login_code_3) as EditText,
            requireView().findViewById<View>(R.id.phone_login_code_4) as EditText,
            requireView().findViewById<View>(R.id.phone_login_code_5) as EditText,
            requireView().findViewById<View>(R.id.phone_login_code_6) as EditText
        )

        confirmationCodeViews?.forEach { editText ->
            editText.run {
                setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)

                setOnKeyListener(deleteOnKeyListener)
                // Only boxes of this type get soft-keyboard key routing and paste handling; other
                // EditTexts rely on the plain key listener alone.
                if (editText is NotifyingEditText) {
                    editText.setOnSoftKeyListener(deleteOnKeyListener)
                    editText.setPasteListener {
                        val code = getConfirmationCodeToPaste(baseActivity)
                        if (code != null && confirmationCodeViews != null) {
                            // getConfirmationCodeToPaste returns exactly six characters, matching
                            // the six boxes, so index i stays in range; each setText fires the
                            // watcher, which recomputes the continue button.
                            code.indices.forEach { i ->
                                confirmationCodeViews!![i].setText(code[i].toString())
                            }
                        }
                    }
                }

                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // 当前一个数字textView输入完成后移到下一个
                        if (s != null && s.length == 1) {
                            // Filling the last box does not move focus; focusOnNext places the
                            // cursor after its digit instead.
                            focusOnNext(this@run)
                        }
                        // Recomputed after every change, so clearing any box disables continue
                        // again.
                        requireView().findViewById<QMUIRoundButton>(R.id.btnContinue).isEnabled =
                            checkFillAll()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })

                // 已填写的输入框取消焦点
                if (editText.text.isNotEmpty()) {
                    // Boxes that already hold text, such as after view restoration, lose focus so
                    // the first empty box can take it.
                    editText.clearFocus()
                }
            }
        }

        // Focuses the first empty box; getFocusView returns null once all six are filled.
        baseActivity.showSoftInput(getFocusView())
    }

    private fun initReSendTime() {
        requireView().findViewById<QMUIAlphaTextView>(R.id.btnReSend).apply {
            isEnabled = false
        }
        val lastSendTime = (baseActivity as PhoneLoginActivity).getLastSendTime()
        val currentTime = System.currentTimeMillis() / 1000
        // Both times are in seconds. If lastSendTime is 40 seconds ahead of now, the countdown
        // runs 40000 ms; if it is now or in the past, the full MAX_RESEND_TIME seconds are used.
        val delayTime = if (lastSendTime - currentTime > 0) {
            (lastSendTime - currentTime) * 1000
        } else {
            PhoneLoginActivity.MAX_RESEND_TIME * 1000
        }

        countDownTimer = object : CountDownTimer(delayTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val tvTime =
                    this@EnterCodeFragment.requireView().findViewById<QMUIAlphaTextView>(R.id.btnReSend)
                        ?: return
                // Adding 1 rounds the display up, so 59400 ms remaining shows 60 and the last tick
                // never shows 0.
                tvTime.text = this@EnterCodeFragment.getString(
                    R.string.phone_login_resend_format,
                    millisUntilFinished / 1000 + 1
                )
            }

            // Re-enables resend and swaps the countdown text for the plain label.
            override fun onFinish() {
                this@EnterCodeFragment.requireView()
                    .findViewById<QMUIAlphaTextView>(R.id.btnReSend)?.run {
                        isEnabled = true
                        setText(R.string.phone_login_resend)
                    }
            }
        }
        countDownTimer!!.start()
    }


    /**
     * Restarting reuses the duration the timer was built with, not a recomputed one from
     * getLastSendTime. Clearing the boxes fires their watchers, which disables continue.
     */
    fun reSendTime() {
        requireView().findViewById<QMUIAlphaTextView>(R.id.btnReSend)?.isEnabled = false
        countDownTimer?.run {
            cancel()
            start()
        }

        clearCodeWhenRestart()
    }

    override fun onResume() {
        super.onResume()
        baseActivity.showSoftInput(getFocusView())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks after the view is gone, where requireView in the callbacks would throw.
        countDownTimer?.cancel()
    }

    private fun checkFillAll(): Boolean {
        // False when the boxes are not set up or any box is empty.
        confirmationCodeViews ?: return false
        confirmationCodeViews!!.forEach {
            if (it.text.isEmpty()) {
                return false
            }
        }
        return true
    }


    private fun focusOnNext(currentView: View): EditText? {
        if (confirmationCodeViews == null) return null

        // 按顺序获取下一个EditText
        val currentIndex = getConfirmationCodeViewIndex(currentView)
        // On the last box nothing gains focus; setSelection(1) moves the cursor after its single
        // digit and null is returned.
        return if (currentIndex < confirmationCodeViews!!.size - 1) {
            val next = confirmationCodeViews!![currentIndex + 1]
            next.requestFocus()
            next
        } else {
            confirmationCodeViews!![confirmationCodeViews!!.size - 1].setSelection(1)
            null
        }
    }

    private fun focusOnPrevious(currentView: View): EditText? {
        if (confirmationCodeViews == null) return null

        // 按顺序获取上一个EditText
        val currentIndex = getConfirmationCodeViewIndex(currentView)
        // The first box has no predecessor, so delete on an empty first box changes nothing but is
        // still consumed.
        return if (currentIndex > 0) {
            val prev = confirmationCodeViews!![currentIndex - 1]
            prev.requestFocus()
            prev
        } else {
            return null
        }
    }

    /**
     * Returns -1 when the array or view is null or the view is not one of the boxes.
     */
    private fun getConfirmationCodeViewIndex(view: View?): Int {
        if (confirmationCodeViews == null) return -1
        return view?.run { confirmationCodeViews!!.indexOf(this) } ?: -1
    }

    private fun getConfirmationCodeToPaste(context: Context?): CharArray? {
        val currentPasteText = getCurrentPasteText(context)
        // Accepts only exactly six ASCII digits; "123 456" or a five-digit string yields null and
        // the paste changes nothing.
        if (currentPasteText == null || currentPasteText.length != 6 || !currentPasteText.matches(
                "[0-9]+".toRegex()
            )
        ) {
            return null
        }

        return currentPasteText.toCharArray()
    }

    private fun getCurrentPasteText(context: Context?): String? {
        // Get the clipboard
        context ?: return null

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) {
            return null
        }

        // Only the first clip item is read; an item without text yields null.
        val clipData = clipboard.primaryClip

        // Get an item from the clipboard (assume first item)
        val item = clipData!!.getItemAt(0)
        return if (item.text != null) {
            item.text.toString()
        } else null
    }

    /**
     * Returns the first empty box in order, or null when all are filled.
     */
    private fun getFocusView(): View? {
        // 根据当前下一个需要输入的空进行聚焦
        confirmationCodeViews?.run {
            forEach {
                if (it.text.isEmpty()) {
                    return it
                }
            }
        }

        return null
    }

    private fun clearCodeWhenRestart() {
        confirmationCodeViews?.run {
            forEach {
                it.setText("")
            }
        }
    }

    /**
     * 处理子类自己的点击事件
     */
    override fun handleClickedEvent(view: View) {
        // Both branches return silently on incomplete data, giving no message to the user.
        when (view.id) {
            R.id.btnContinue -> {
                val phoneNumber = getLastPhoneNumber()
                val code = getInputCode()
                phoneNumber ?: return
                // The login number is countryCode and phoneNumber joined with no separator, and
                // the code must be exactly six characters.
                if (phoneNumber.countryCode.isNullOrEmpty()
                    || phoneNumber.phoneNumber.isNullOrEmpty()
                    || code.isNullOrEmpty() || code.length != 6
                ) {
                    return
                }

                (baseActivity as PhoneLoginActivity).viewModel.phoneLogin(
                    phoneNumber.countryCode + phoneNumber.phoneNumber,
                    code
                )
            }
            R.id.btnReSend -> {
                val phoneNumber = getLastPhoneNumber()
                phoneNumber ?: return
                // Resend additionally needs the ISO country code before calling sendCode with the
                // flag set to true.
                if (phoneNumber.countryCode.isNullOrEmpty()
                    || phoneNumber.phoneNumber.isNullOrEmpty()
                    || phoneNumber.countryCodeIso.isNullOrEmpty()
                ) {
                    return
                }

                (baseActivity as PhoneLoginActivity).sendCode(phoneNumber, true)
            }
        }
    }

    /**
     * Joins box texts in order; empty boxes add nothing, so a partly filled form gives fewer than
     * six characters and continue bails out.
     */
    private fun getInputCode(): String {
        val stringBuffer = StringBuffer()
        confirmationCodeViews?.run {
            forEach {
                stringBuffer.append(it.text.toString())
            }
        }

        return stringBuffer.toString()
    }

    /**
     * Null when the phone entry fragment is not in the activity's fragment manager, which leaves
     * the title empty and makes both buttons do nothing.
     */
    private fun getLastPhoneNumber(): PhoneNumber? {
        val enterPhoneNumberFragment =
            Utility.findFragment(
                baseActivity.supportFragmentManager,
                EnterPhoneNumberFragment::class.java
            ) ?: return null

        return enterPhoneNumberFragment.getLastPhoneNumber()
    }

    override val layoutId: Int
        get() = R.layout.phone_login_fragment_enter_code_number
}
