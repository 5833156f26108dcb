/*
 * Maps the server's numeric error codes to messages for the user, most of them localized strings
 * read through the BaseApp instance.
 */
package com.peltarel.life.feter.data

import com.peltarel.life.feter.R
import com.quavimex.base.BaseApp

object ErrorCode {
    const val SessionError = 99
    const val NetworkError = 100
    const val EmailError = 101
    const val UsernameError = 102
    const val GenderError = 103
    const val BirthdayError = 104
    const val SameEmailError = 105
    const val EmailNotExistError = 106
    const val EmailPasswordNotMatchedError = 107
    const val PasswordError = 108
    const val AccountDeactivatedError = 109
    const val SameUsernameError = 110
    const val PaymentTransactionError = 111
    const val PaymentTransactionError2 = 112
    /**
     * Codes 113, 114 and 125 have no constant here, so they reach the Unknown branch.
     */
    const val PublicPhotoExceedError = 115
    const val PrivatePhotoExceedError = 116
    const val PhotoSmallError = 117
    const val PaymentSystemError = 118
    const val PhoneNumberError = 119
    const val PhoneNumberMaxError = 120
    const val PhoneNumberCodeError = 121
    const val SystemBlockedError = 122
    const val PhoneNumberInvalidError = 123
    const val PhoneNumberWaitError = 124
    const val BlockedPhoneError = 126
    const val BlockedEmailError = 127

    /**
     * Looks the code up in the when below; for example 107 gives the email_and_password_not_match
     * string, and 999, which matches no case, gives "Unknown 999". It needs BaseApp.instance to be
     * available, because the app object is read before any case is checked.
     */
    fun errorCodeToString(code: Int): String {
        val app = BaseApp.instance
        return when (code) {
            // A session error yields an empty string rather than message text.
            SessionError -> ""
            NetworkError -> app.getString(R.string.network_error)
            EmailError -> app.getString(R.string.email_is_invalid)
            UsernameError -> app.getString(R.string.username_is_invalid)
            GenderError -> app.getString(R.string.gender_is_invalid)
            BirthdayError -> app.getString(R.string.birthday_is_invalid)
            SameEmailError -> app.getString(R.string.exists_same_email)
            EmailNotExistError -> app.getString(R.string.email_not_exists)
            EmailPasswordNotMatchedError -> app.getString(R.string.email_and_password_not_match)
            PasswordError -> app.getString(R.string.password_is_invalid)
            AccountDeactivatedError -> app.getString(R.string.account_is_deactivate)
            SameUsernameError -> app.getString(R.string.exists_same_username)
            PaymentTransactionError -> app.getString(R.string.payment_is_invalid)
            // Both payment transaction codes show the same payment_is_invalid text.
            PaymentTransactionError2 -> app.getString(R.string.payment_is_invalid)
            PaymentSystemError -> app.getString(R.string.payment_system_error)
            PublicPhotoExceedError -> app.getString(R.string.public_photos_exceed_the_number)
            PrivatePhotoExceedError -> app.getString(R.string.private_photos_exceed_the_number)
            // This is the only message written as a fixed English string, so it is not localized.
            PhotoSmallError -> "The picture is too small"
            PhoneNumberError -> app.getString(R.string.phone_number_invalid)
            // The invalid phone code shares its message with PhoneNumberError.
            PhoneNumberInvalidError -> app.getString(R.string.phone_number_invalid)
            PhoneNumberMaxError -> app.getString(R.string.phone_number_maximum)
            PhoneNumberCodeError -> app.getString(R.string.phone_number_code_invalid)
            SystemBlockedError -> app.getString(R.string.blocked_by_system)
            PhoneNumberWaitError -> app.getString(R.string.phone_number_wait)
            // Blocked phone and blocked email both show only the generic something_went_wrong
            // text.
            BlockedPhoneError, BlockedEmailError -> app.getString(R.string.something_went_wrong)
            else -> "Unknown " + code
        }
    }
}
