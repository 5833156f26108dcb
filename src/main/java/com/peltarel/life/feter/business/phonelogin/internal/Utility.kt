package com.peltarel.life.feter.business.phonelogin.internal

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.peltarel.life.feter.business.phonelogin.model.PhoneCountryCode
import com.peltarel.life.feter.business.phonelogin.model.PhoneNumber
import java.util.Locale

/**
 * Phone-login helpers: country calling codes, phone number parsing and the device's own number.
 * Country codes are the calling codes without "+", e.g. "44".
 */
object Utility {

    fun <T : Fragment> findFragment(fragmentManager: FragmentManager, fragmentClass: Class<T>): T? =
        fragmentManager.fragments.firstOrNull { fragmentClass.isInstance(it) }?.let { fragmentClass.cast(it) }

    /**
     * Every region libphonenumber knows, named in the device's language and sorted by name, less
     * those whose calling code is in excludedCodes.
     */
    fun getAllPhoneCountryCodes(context: Context, excludedCodes: List<String>): List<PhoneCountryCode> {
        val util = PhoneNumberUtil.getInstance()
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        return util.supportedRegions
            .map { PhoneCountryCode(util.getCountryCodeForRegion(it).toString(), it, Locale("", it).getDisplayCountry(locale)) }
            .filter { it.countryCode !in excludedCodes }
            .sortedBy { it.countryName }
    }

    /**
     * The entry of the given number's country, else of the SIM's or the device's country.
     */
    fun getInitialValue(activity: Activity, codes: List<PhoneCountryCode>, phoneNumber: PhoneNumber?): PhoneCountryCode? {
        phoneNumber?.countryCodeIso?.let { iso -> codes.firstOrNull { it.isoCode == iso }?.let { return it } }
        phoneNumber?.countryCode?.let { code -> codes.firstOrNull { it.countryCode == code }?.let { return it } }
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val region = telephony?.simCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        return codes.firstOrNull { it.isoCode.equals(region, ignoreCase = true) }
    }

    fun getIndexOfCountryCode(codes: List<PhoneCountryCode>, countryCode: String?): Int =
        codes.indexOfFirst { it.countryCode == countryCode }

    /**
     * Parses calling code and number digits written together, with or without "+".
     */
    fun createI8nPhoneNumber(phoneNumber: String): Phonenumber.PhoneNumber? =
        try {
            PhoneNumberUtil.getInstance().parse("+" + phoneNumber.replace("\\D".toRegex(), ""), null)
        } catch (e: NumberParseException) {
            null
        }

    /**
     * Splits an international number into the app's calling code, national number and region.
     */
    fun createPhoneNumber(phoneNumber: String?): PhoneNumber? {
        if (phoneNumber.isNullOrEmpty()) return null
        val parsed = createI8nPhoneNumber(phoneNumber) ?: return null
        return PhoneNumber(
            parsed.countryCode.toString(),
            parsed.nationalNumber.toString(),
            PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsed)
        )
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun readPhoneNumberIfAvailable(context: Context): String? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return try {
            telephony?.line1Number?.takeIf { it.isNotEmpty() }
        } catch (e: SecurityException) {
            null
        }
    }

    fun hasGooglePlayServices(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
