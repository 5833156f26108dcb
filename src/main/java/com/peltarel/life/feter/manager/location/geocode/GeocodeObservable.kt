/*
 * Reverse-geocodes one latitude/longitude pair into a single Address and delivers it through an
 * RxJava Observable. It first asks the platform Geocoder for up to 10 candidates and, for each of
 * country code, country name, admin area, sub-admin area and locality, keeps the value with the
 * fewest space-separated words. If the local lookup returns nothing or fails the completeness
 * test, ApiGeocoder is queried and the same fields are gathered again. The first entry of the list
 * fetched last is then overwritten with merged values, API values first, and emitted before
 * onComplete. When no list is available, onError is sent instead.
 */
package com.peltarel.life.feter.manager.location.geocode

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.peltarel.life.feter.manager.location.NoAddressException
import com.peltarel.life.feter.manager.spcache.CacheStore
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Locale

/**
 * Each subscription runs one lookup for the fixed coordinates. The complete flag, which defaults
 * to true, picks the strict or the lenient test that decides whether the local result is good
 * enough.
 */
class GeocodeObservable(ctx: Context, locale: Locale, private val latitude: Double, private val longitude: Double, private val complete: Boolean = true): ObservableOnSubscribe<Address>{
    /**
     * The key is read from CacheStore when the object is built, not when it is subscribed, and
     * this instance's stop() is the only cancellation hook.
     */
    private val apiGeocoder = ApiGeocoder(locale, CacheStore.googleMapApiKey)
    private val localGeocoder = Geocoder(ctx, locale)

    override fun subscribe(emitter: ObservableEmitter<Address>) {
        // Disposing stops only the API request, because the platform Geocoder call below has no
        // cancel hook here.
        emitter.setCancellable {
            apiGeocoder.stop()
        }

        // list always holds the most recently fetched candidates, and its first entry becomes the
        // emitted address. catch keeps the last exception so it can be reported when no list
        // exists.
        var list: MutableList<Address>? = null
        var catch: Exception? = null

        //Try Local first
        var localCc = ""
        // An empty string means no value has been found yet, and every comparison below treats it
        // that way.
        var localCn = ""
        var localLocal = ""
        var localAdminA = ""
        var localSubAdminA = ""

        // When no platform geocoder is present, all local fields stay empty, so localSatisfy is
        // false in both modes and the API is always tried.
        if (Geocoder.isPresent()){
            try {
                list =
                    localGeocoder.getFromLocation(latitude, longitude, 10)

                // Fewer words wins, and a tie keeps the earlier value because the test is strict.
                // For example, "Tokyo Metropolis" (2 words) is replaced by a later "Tokyo" (1
                // word), but not by "Kanto Region" (2 words).
                for (address in list) {
                    try {
                        //Get the shortest one, skipping a country code of "0"
                        var ccTemp = address.countryCode
                        // A country code equal to "0" is ignored like an empty one. Country names
                        // and the other fields have no such filter.
                        if (!ccTemp.isNullOrEmpty() && ccTemp != "0") {
                            if (!localCc.isNullOrEmpty()) {
                                //Compare which is shorter
                                if (localCc.split(" ").size > ccTemp.split(" ").size
                                ) {
                                    localCc =
                                        ccTemp
                                }
                            } else { //Use the first one
                                localCc =
                                    ccTemp
                            }
                        }

                        ccTemp = address.countryName
                        if (!ccTemp.isNullOrEmpty()) {
                            if (!localCn.isNullOrEmpty()) {
                                //Compare which is shorter
                                if (localCn.split(" ").size > ccTemp.split(" ").size) {
                                    localCn =
                                        ccTemp
                                }
                            } else { //Use the first one
                                localCn =
                                    ccTemp
                            }
                        }

                        //Admin area should be in English if complete, I need it to be shorter
                        ccTemp = address.adminArea
                        if (!ccTemp.isNullOrEmpty()) {
                            if (!localAdminA.isNullOrEmpty()) {
                                //Compare which is shorter
                                if (localAdminA.split(" ").size > ccTemp.split(
                                        " "
                                    ).size
                                ) {
                                    localAdminA =
                                        ccTemp
                                }
                            } else { //Use the first one
                                localAdminA =
                                    ccTemp
                            }
                        }

                        //Subadmin area to be English if complete, I need it to be shorter
                        ccTemp = address.subAdminArea
                        if (!ccTemp.isNullOrEmpty()) {
                            if (!localSubAdminA.isNullOrEmpty()) {
                                //Compare which is shorter
                                if (localSubAdminA.split(" ").size > ccTemp.split(
                                        " "
                                    ).size
                                ) {
                                    localSubAdminA =
                                        ccTemp
                                }
                            } else { //Use the first one
                                localSubAdminA =
                                    ccTemp
                            }
                        }

                        ccTemp = address.locality
                        if (!ccTemp.isNullOrEmpty()) {
                            if (!localLocal.isNullOrEmpty()) {
                                //Compare which is shorter
                                if (localLocal.split(" ").size > ccTemp.split(
                                        " "
                                    ).size
                                ) {
                                    localLocal =
                                        ccTemp
                                }
                            } else { //Use the first one
                                localLocal =
                                    ccTemp
                            }
                        }
                    } catch (ex: Exception) {
                        catch = ex
                        // A failure on one candidate ends the loop, but the values already
                        // gathered from earlier candidates are kept.
                        break
                    }
                }
            } catch (ex: Exception) {
                catch = ex
            }

            (catch)?.printStackTrace()
        }

        // In complete mode, country code, admin area and sub-admin area must all be set. Both
        // areas must also consist entirely of ASCII letters, because matches() covers the whole
        // string. So "Kanagawa" passes, while "New York" (space) or a non-Latin name fails and
        // forces the API lookup. Lenient mode only needs either area to be non-empty.
        val localSatisfy = if (complete) {
            !localCc.isNullOrEmpty() && !localAdminA.isNullOrEmpty() &&
                    Regex("^[a-zA-Z]*").matches(localAdminA) &&
                    !localSubAdminA.isNullOrEmpty() &&
                    Regex("^[a-zA-Z]*").matches(localSubAdminA)
        } else { //Ignore cc if not complete
            !localAdminA.isNullOrEmpty() || !localSubAdminA.isNullOrEmpty()
        }

        // These hold the API results separately so the merge below can prefer them over the local
        // ones field by field.
        var apiCc = ""
        var apiCn = ""
        var apiLocal = ""
        var apiAdminA = ""
        var apiSubAdminA = ""

        // The local values are kept even when the API is called, so they can fill fields the API
        // leaves empty.
        if (list.isNullOrEmpty() || !localSatisfy){ //No usable address, try from api
            // If the API call throws before assigning, list still holds the local candidates, so a
            // local-only merge can still be emitted. The exception is only reported when no list
            // exists.
            try {
                list =
                    apiGeocoder.getFromLocation(latitude, longitude).toMutableList()

                for (address in list) {
                    //Get the first one
                    var ccTemp = address.countryCode
                    if (!ccTemp.isNullOrEmpty()) {
                        // For country code, the first non-empty API value is kept and no shortness
                        // rule applies.
                        if (apiCc.isNullOrEmpty()) {
                            apiCc =
                                ccTemp
                        }
                    }
                    //Cn should be shorter
                    ccTemp = address.countryName
                    if (!ccTemp.isNullOrEmpty()) {
                        if (!apiCn.isNullOrEmpty()) {
                            //Compare which is shorter
                            if (apiCn.split(" ").size > ccTemp.split(" ").size) {
                                apiCn =
                                    ccTemp
                            }
                        } else { //Use the first one
                            apiCn =
                                ccTemp
                        }
                    }

                    //Admin should be shorter
                    ccTemp = address.adminArea
                    if (!ccTemp.isNullOrEmpty()) {
                        if (!apiAdminA.isNullOrEmpty()) {
                            //Compare which is shorter
                            if (apiAdminA.split(" ").size > ccTemp.split(
                                    " "
                                ).size
                            ) {
                                apiAdminA =
                                    ccTemp
                            }
                        } else { //Use the first one
                            apiAdminA =
                                ccTemp
                        }
                    }

                    //Subadmin area should be shorter
                    ccTemp = address.subAdminArea
                    if (!ccTemp.isNullOrEmpty()) {
                        if (!apiSubAdminA.isNullOrEmpty()) {
                            //Compare which is shorter
                            if (apiSubAdminA.split(" ").size > ccTemp.split(
                                    " "
                                ).size
                            ) {
                                apiSubAdminA =
                                    ccTemp
                            }
                        } else { //Use the first one
                            apiSubAdminA =
                                ccTemp
                        }
                    }

                    //Local area should be shorter
                    ccTemp = address.locality
                    if (!ccTemp.isNullOrEmpty()) {
                        if (!apiLocal.isNullOrEmpty()) {
                            //Compare which is shorter
                            if (apiLocal.split(" ").size > ccTemp.split(" ").size) {
                                apiLocal =
                                    ccTemp
                            }
                        } else { //Use the first one
                            apiLocal =
                                ccTemp
                        }
                    }
                }
            } catch (ex: Exception) {
                catch = ex

                ex.printStackTrace()
            }
        }

        if (!list.isNullOrEmpty()){ //Set where is not set yet
            // The first candidate is reused as the result object, and its other fields, such as
            // locality or address lines, are left as returned.
            val address = list[0]

            //Country Code

            var cc = if (!apiCc.isNullOrEmpty()) apiCc
            else if (!localCc.isNullOrEmpty()) localCc
            else ""

            // With no code from either source, countryCode falls back to the country name and then
            // to the default locale's country. So it may end up holding a full name like "Japan"
            // rather than a code.
            if (cc.isNullOrEmpty()){ //Get by country name
                cc = if (!apiCn.isNullOrEmpty()) apiCn
                else if (!localCn.isNullOrEmpty()) localCn
                else Locale.getDefault().country
            }

            address.countryCode = cc

            //Admin area

            var ad = if (!apiAdminA.isNullOrEmpty()) apiAdminA
            else if (!localAdminA.isNullOrEmpty()) localAdminA
            else ""
            // This can set an empty string when neither source found an admin area.
            address.adminArea = ad

            //Subadmin area
            var sad = if (!apiLocal.isNullOrEmpty()) apiLocal
            else if (!localLocal.isNullOrEmpty()) localLocal
            else if (!apiSubAdminA.isNullOrEmpty()) apiSubAdminA
            else if (!localSubAdminA.isNullOrEmpty()) localSubAdminA
            else ""
            // Locality is preferred over sub-admin area for this field. For example, local
            // locality "Shibuya" beats an API sub-admin area of "Tokyo", because both locality
            // choices are checked before either sub-admin choice.
            address.subAdminArea = sad

            // These checks skip emission once the subscriber has disposed, for example after
            // cancellation stopped the API request.
            if (!emitter.isDisposed) emitter.onNext(address)
            if (!emitter.isDisposed) emitter.onComplete()
        }
        else { //No address
            // The reported error is the last exception caught in either lookup. If nothing failed
            // but nothing was found, it is a NoAddressException carrying the coordinates.
            if (!emitter.isDisposed) emitter.onError(catch ?: NoAddressException(latitude, longitude))
        }
    }
}
