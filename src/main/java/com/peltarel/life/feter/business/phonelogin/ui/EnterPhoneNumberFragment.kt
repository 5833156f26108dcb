/*
 * Collects the phone number and country code for phone login. The single working value is a
 * PhoneNumber kept in viewState under "lastPhoneNumber", which every method reads and updates
 * through getLastPhoneNumber. init fills that value from the stored number, or else from a number
 * read from the device, or else from a Google Play hint picker. It then copies the value into the
 * views. Picking a country opens SelectCountryFragment and comes back through
 * setSelectedCountryCode. Send checks the number with libphonenumber before passing it to
 * PhoneLoginActivity.sendCode.
 */
package com.peltarel.life.feter.business.phonelogin.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.phonelogin.internal.Utility
import com.peltarel.life.feter.business.phonelogin.model.PhoneCountryCode
import com.peltarel.life.feter.business.phonelogin.model.PhoneNumber
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.quavimex.base.ext.toast
import kotlinx.android.synthetic.main.phone_login_fragment_enter_phone_number.view.*

class EnterPhoneNumberFragment : PhotoLoginFragmentBase() {


    override fun init(savedInstanceState: Bundle?) {

        requireView().etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The delete button shows for any text, but send needs at least two characters and
                // a non-empty code label. For example, typing "5" shows delete while send stays
                // disabled.
                var size = s?.length ?: 0
                requireView().btnDelete.visibility = if (size > 0) View.VISIBLE else View.GONE
                requireView().btnSend.isEnabled = size  > 1 && requireView().tvCode.text.isNotEmpty()

                // Every change is written back, so clearing the field also clears the stored
                // digits.
                if (s != null) {
                    // This also runs when code calls setText on etPhone, so programmatic fills and
                    // clears reach the stored value too.
                    getLastPhoneNumber().phoneNumber = requireView().etPhone.text.toString()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // setRawInputType changes only the content type that the keyboard sees, which gives a
        // numeric keypad without installing a password transformation.
        requireView().etPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)

        requireView().tvCode.setOnClickListener(fastClickListener)
        requireView().btnDelete.setOnClickListener(fastClickListener)
        requireView().btnSend.setOnClickListener(fastClickListener)
        requireView().btnSend.setChangeAlphaWhenDisable(true)

        // A stored number takes precedence over discovery. Discovery runs only when nothing is
        // stored, and it may launch the hint picker as a side effect.
        var phoneNumber =
            determinePhoneNumberForDisplay(requireActivity())
        var selectCountryCode =
            Utility.getInitialValue(baseActivity, baseActivity.phoneCountryCodeList, phoneNumber)

        var lastPhoneNumber = getLastPhoneNumber()

        // The stored country code is replaced only when a match is found, so a null lookup keeps
        // the previous selection.
        selectCountryCode?.run {
            lastPhoneNumber.countryCode = selectCountryCode.countryCode
            lastPhoneNumber.countryCodeIso = selectCountryCode.isoCode
        }

        phoneNumber?.run {
            lastPhoneNumber.phoneNumber = phoneNumber.phoneNumber
        }

        // Writing into etPhone fires the watcher above, which stores the same text back, so the
        // view and the stored value stay equal.
        setPhoneNumberText(lastPhoneNumber)
    }

    override val layoutId: Int
        get() = R.layout.phone_login_fragment_enter_phone_number

    override fun handleClickedEvent(view: View) {
        when (view.id) {
            R.id.tvCode -> {
                baseActivity.startFragment(
                    SelectCountryFragment.newInstance(
                        getLastPhoneNumber()?.countryCode ?: ""
                    )
                )
            }
            R.id.btnDelete -> {
                requireView().etPhone.setText("")
            }
            R.id.btnSend -> {
                var phoneNumber = getLastPhoneNumber()

                if (phoneNumber.isNullOrEmpty()) {
                    return
                }

                // Country code and digits are joined without a separator, so code "1" with digits
                // "5550100" is parsed as "15550100".
                var i8nPhone =
                    Utility.createI8nPhoneNumber(phoneNumber.countryCode + phoneNumber.phoneNumber)

                // When the number cannot be parsed, the validity check is skipped and the code is
                // still sent.
                if (i8nPhone != null) {
                    if (!PhoneNumberUtil.getInstance()
                            .isValidNumber(i8nPhone)
                    ) {
                        baseActivity.toast(R.string.phone_login_number_is_invalid)
                        return
                    }
                }

                (baseActivity as PhoneLoginActivity).sendCode(
                        phoneNumber
                )
            }
        }
    }


    // Does nothing unless the view is attached. Picking a different country clears the typed
    // digits, while picking the same country keeps them. Either way the cursor moves to the end
    // and the keyboard opens.
    fun setSelectedCountryCode(countryCode: PhoneCountryCode) {
        if (isAttachedToWindow()) {
            requireView().tvCode.text =  getPhoneNumberWithPrefix(countryCode.countryCode)
            val lastPhoneNumber = getLastPhoneNumber()
            if (lastPhoneNumber.countryCode != countryCode.countryCode) {
                lastPhoneNumber.countryCode = countryCode.countryCode
                lastPhoneNumber.countryCodeIso = countryCode.isoCode
                lastPhoneNumber.phoneNumber = ""
                requireView().etPhone.setText("")
            }
            requireView().etPhone.setSelection(requireView().etPhone.length())
            baseActivity.showSoftInput(requireView().etPhone)
        }
    }

    private fun determinePhoneNumberForDisplay(context: Activity): PhoneNumber? {
        return if (!getLastPhoneNumber().isNullOrEmpty())
            getLastPhoneNumber()
        else
            Utility.createPhoneNumber(
                attemptToDiscoverPhoneNumber(context)
            )
    }

    // Returns the number read from the device. When none is available it starts the hint picker
    // and returns null, so the number can only arrive later through the picker result.
    private fun attemptToDiscoverPhoneNumber(context: Activity): String? {
        val phoneNumber =
            Utility.readPhoneNumberIfAvailable(context.applicationContext)
        if (phoneNumber == null) {
            requestPhoneNumberFromGooglePlay(context)
        }
        return phoneNumber
    }

    private fun requestPhoneNumberFromGooglePlay(context: Activity) {
        // Checks again for a stored number, so the picker opens only when nothing is stored.
        if (getLastPhoneNumber().isNullOrEmpty()) {
            if (Utility.hasGooglePlayServices(context)) {
                val googleApiClient = baseActivity.googleApiClient
                // With no client from the activity, no picker is shown and the field starts empty.
                if (googleApiClient != null) {
                    val hintRequest =
                        HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
                    val saveIntent =
                        Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest)
                    try {
                        context.startIntentSenderForResult(
                            saveIntent.intentSender,
                            REQUEST_PHONE_NUMBER,
                            null,
                            0,
                            0,
                            0
                        )
                    } catch (ex: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for REQUEST_PHONE_NUMBER is handled. Any other result goes only
        // to super.
        if (requestCode == REQUEST_PHONE_NUMBER && resultCode == Activity.RESULT_OK) {
            val credential =
                data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
            // For a hint-picker credential, id is the chosen phone number string.
            val phoneNumber = credential.id
            setRequestedPhoneNumber(phoneNumber)
        }
    }


    // Creates an empty PhoneNumber on the first call and puts it into viewState, so callers never
    // receive null and later calls find the stored entry.
    fun getLastPhoneNumber(): PhoneNumber {
        var value = viewState.getParcelable("lastPhoneNumber") as PhoneNumber?
        if (value == null) {
            value =
                PhoneNumber()
            viewState.putParcelable("lastPhoneNumber", value)
        }
        return value
    }

    // If the picked string cannot be parsed, the stored value stays as it was and the views are
    // only refreshed. A parsed country code is kept only when the activity's country list contains
    // it; otherwise the code is cleared, and tvCode keeps its old label because setPhoneNumberText
    // skips empty codes.
    private fun setRequestedPhoneNumber(phoneNumber: String) {
        val pickedPhoneNumber: PhoneNumber? =
            Utility.createPhoneNumber(phoneNumber)
        var storedPhoneNumber: PhoneNumber? = getLastPhoneNumber()
        if (pickedPhoneNumber != null) {
            storedPhoneNumber!!.phoneNumber =
                pickedPhoneNumber.phoneNumber
            val countryCodes = baseActivity.phoneCountryCodeList
            val isCorrectCountryCode =
                Utility.getIndexOfCountryCode(
                    countryCodes,
                    pickedPhoneNumber.countryCode
                ) != -1
            if (isCorrectCountryCode) {
                storedPhoneNumber.countryCode = pickedPhoneNumber.countryCode
                storedPhoneNumber.countryCodeIso =
                    pickedPhoneNumber.countryCodeIso
            } else {
                storedPhoneNumber.countryCode = ""
                storedPhoneNumber.countryCodeIso = ""
            }
        }
        setPhoneNumberText(storedPhoneNumber)
    }

    // Empty fields never overwrite what the views already show. Only a null value clears the phone
    // field. The cursor always ends up after the last character.
    private fun setPhoneNumberText(phoneNumber: PhoneNumber?) {
        if (isAttachedToWindow()) {
            if (phoneNumber != null) {
                if (!phoneNumber!!.countryCode.isNullOrEmpty()) {
                    requireView().tvCode.text = getPhoneNumberWithPrefix(phoneNumber.countryCode!!)
                }

                if (!phoneNumber!!.phoneNumber.isNullOrEmpty()) {
                    requireView().etPhone.setText(phoneNumber.phoneNumber)
                }
            }
            else {
                requireView().etPhone.setText("")
            }

            requireView().etPhone.setSelection(requireView().etPhone.text.length)
        }
    }

    private fun getPhoneNumberWithPrefix(countryCode:String):String{
        // Adds a space after the plus, so "44" becomes "+ 44". The country list instead shows
        // "(+44)".
        return "+ $countryCode"
    }

    companion object {
        /**
         * Request code that matches the picker's result in onActivityResult to the
         * startIntentSenderForResult call.
         */
        const val REQUEST_PHONE_NUMBER = 152

    }
}
