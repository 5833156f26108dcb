/*
 * Parcelable phone number with its dialing code and ISO country code, so it can travel in Android
 * bundles.
 */
package com.peltarel.life.feter.business.phonelogin.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhoneNumber(
    var countryCode: String? = null,
    var phoneNumber: String? = null,
    var countryCodeIso: String? = null,
) : Parcelable {

    /**
     * True if any one of the three parts is null or empty.
     */
    fun isNullOrEmpty(): Boolean {
        return countryCode.isNullOrEmpty()
                || phoneNumber.isNullOrEmpty()
                || countryCodeIso.isNullOrEmpty()
    }
}
