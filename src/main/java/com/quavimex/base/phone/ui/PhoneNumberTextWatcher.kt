/*
 * Formats a phone number in place while the user edits an Editable, using libphonenumber's
 * AsYouTypeFormatter for a region code. On each change, afterTextChanged clears the formatter and
 * feeds it every non-separator character from the start of the text. The result replaces the whole
 * text, and the cursor is restored from the formatter's remembered position. mSelfChange blocks
 * the nested afterTextChanged call that this replace fires. The formatter holds state between
 * calls, so the methods are synchronized.
 */
package com.quavimex.base.phone.ui

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * A null country code makes requireNotNull throw IllegalArgumentException during construction.
 */
class PhoneNumberTextWatcher @JvmOverloads constructor(countryCode: String? = Locale.getDefault().country) : TextWatcher {
    private var mSelfChange = false

    private val mFormatter: AsYouTypeFormatter =
        PhoneNumberUtil.getInstance().getAsYouTypeFormatter(requireNotNull(countryCode))

    @Synchronized
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    @Synchronized
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (mSelfChange) {
            return
        }
        val formatted = reformat(s, Selection.getSelectionEnd(s))
        if (formatted != null) {
            val rememberedPos = mFormatter.rememberedPosition
            mSelfChange = true
            s.replace(0, s.length, formatted, 0, formatted.length)
            // The cursor is moved only if the Editable now holds exactly the formatted string,
            // meaning the replace was not altered.
            if (formatted == s.toString()) {
                Selection.setSelection(s, rememberedPos)
            }

            mSelfChange = false
        }
    }

    private fun reformat(s: CharSequence, cursor: Int): String? {
        var formatted: String? = null
        // curIndex is the character just before the cursor. Each character is fed to the formatter
        // one step late, so the pending character is known to have the cursor at or after it. For
        // example, in "12-3" with the cursor at 3, the cursor is on '-', so '2' is fed with
        // position remembered, which puts the cursor after '2'.
        var curIndex = cursor - 1
        // The zero char means no digit is pending yet. If the text has no non-separators, reformat
        // returns null and the text is left unchanged.
        var lastNonSeparator = 0.toChar()
        var hasCursor = false
        mFormatter.clear()
        val len = s.length
        loop@ for (i in 0 until len) {
            val ch = s[i]
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                if (lastNonSeparator != 0.toChar()) {
                    formatted = getFormattedNumber(lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = ch
            }

            if (i == curIndex) {
                hasCursor = true
                continue@loop
            }
        }

        // The last pending character has not been fed yet, and its output is the full formatted
        // string.
        if (lastNonSeparator != 0.toChar()) {
            formatted = getFormattedNumber(lastNonSeparator, hasCursor)
        }
        return formatted
    }

    private fun getFormattedNumber(lastNonSeparator: Char, hasCursor: Boolean): String {
        return if (hasCursor)
            mFormatter.inputDigitAndRememberPosition(lastNonSeparator)
        else
            mFormatter.inputDigit(lastNonSeparator)
    }
}
