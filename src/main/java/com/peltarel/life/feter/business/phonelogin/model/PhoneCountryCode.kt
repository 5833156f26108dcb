/*
 * Derives a numeric id from the dialing code's digits and a flag emoji from the two-letter ISO
 * code, falling back to the plain ISO code when the API level or font can't render it.
 */
package com.peltarel.life.feter.business.phonelogin.model

import android.graphics.Paint
import android.os.Build

data class PhoneCountryCode(
    val countryCode: String,
    val isoCode: String,
    val countryName: String,
    var itemId: Long = 0,
    var countrySymbol: String = "",
) {

    init {
        // Strips non-digits, so "+886" gives 886; a code with no digits makes toLong throw.
        itemId = countryCode.replace("[\\D]".toRegex(), "").toLong()
        countrySymbol = if (areFlagsSupported()) {
            (isoCodeToEmojiFlag(isoCode)).let {
                if (it.isEmpty()) isoCode else it
            }
        } else {
            isoCode
        }
    }


    /**
     * 將國家符號轉換為 emoji 表情符號
     */
    private fun isoCodeToEmojiFlag(isoCode: String): String {
        val flagOffset = 0x1F1E6
        val asciiOffset = 0x41

        // Shifts each letter into the regional indicator range: "US" gives 0x1F1FA and 0x1F1F8.
        val firstChar = Character.codePointAt(isoCode, 0) - asciiOffset + flagOffset
        val secondChar = Character.codePointAt(isoCode, 1) - asciiOffset + flagOffset

        return (String(Character.toChars(firstChar)) + String(Character.toChars(secondChar)))
            .let { if (canShowFlagEmoji(it)) it else "" }
    }

    private fun areFlagsSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun canShowFlagEmoji(flagEmoji: String): Boolean {
        val paint = Paint()
        return paint.hasGlyph(flagEmoji)
    }
}
