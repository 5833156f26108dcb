package com.peltarel.life.feter.manager.location.geocode

import android.location.Address
import android.os.Bundle
import com.peltarel.life.feter.manager.JsonManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

object Parser {
    /**
     * Public because it is also the key of the string list put into each Address's extras Bundle,
     * besides being the JSON key read from results and components.
     */
    const val TYPES = "types"

    private const val RESULTS = "results"

    private const val STATUS = "status"
    private const val STATUS_OK = "OK"
    private const val ADDRESS_COMPONENTS = "address_components"

    private const val GEOMETRY = "geometry"
    private const val LOCATION = "location"
    private const val LAT = "lat"
    private const val LNG = "lng"

    private const val FORMATTED_ADDRESS = "formatted_address"
    private const val LONG_NAME = "long_name"
    private const val SHORT_NAME = "short_name"

    /**
     * Parses JSON output from the Google Maps API and creates Address objects from the result.
     */
    fun parseJson(jsonData: String, parseAddressComponents: Boolean): List<Address> {
        val jsonObject = JsonManager.parseObject(jsonData)

        // The status comparison ignores case, so "ok" also passes; getString throws a
        // JSONException if the status key is absent.
        if (!jsonObject.getString(STATUS).equals(STATUS_OK, true)) {
            throw Exception(jsonData)
        } else {
            if (jsonObject.has(RESULTS)) {
                val array = jsonObject.getJSONArray(RESULTS)
                return parseResults(array, parseAddressComponents)
            }
        }

        // Reached only when the status is OK but the response has no results key, so callers
        // cannot tell it apart from a bad status except by the message.
        throw Exception(jsonData)
    }

    private fun parseResults(results: JSONArray, parseAddressComponents: Boolean): List<Address> {
        val addresses = ArrayList<Address>()
        val resultsCount = results.length()

        // An empty results array falls straight through and returns an empty list.
        for (i in 0..resultsCount-1) {
            val address = results[i] as JSONObject
            // Every Address is created with the default locale, whatever language the response is
            // in.
            val addr = Address(Locale.getDefault())
            // Get TYPES
            if (address.has(TYPES)) {
                val list = ArrayList<String>()
                val jsonArray = address.getJSONArray(TYPES)
                for (ii in 0..jsonArray.length()-1) {
                    val obj = jsonArray[ii]
                    list.add(obj.toString())
                }
                val bundle = Bundle()
                bundle.putStringArrayList(TYPES, list)
                addr.extras = bundle
            }
            // Get formatted address
            if (address.has(FORMATTED_ADDRESS)) {
                addr.setAddressLine(0, address.optString(FORMATTED_ADDRESS))
            }
            // Get geometry
            parseGeometry(address, addr)
            // Get address components
            if (parseAddressComponents) {
                parseAddressComponents(address, addr)
            }
            addresses.add(addr)
        }

        return addresses
    }

    /**
     * Copies geometry.location.lat and lng into the Address; a missing lat or lng key gives NaN
     * from optDouble, and a missing geometry or location leaves the coordinates at the Address
     * defaults.
     */
    private fun parseGeometry(json: JSONObject, addr: Address) {
        if (json.has(GEOMETRY)) {
            val geometry = json.optJSONObject(GEOMETRY)
            if (geometry.has(LOCATION)) {
                val location = geometry.optJSONObject(LOCATION)
                addr.latitude = location.optDouble(LAT)
                addr.longitude = location.optDouble(LNG)
            }
        }
    }

    private fun parseAddressComponents(json: JSONObject, addr: Address) {
        if (json.has(ADDRESS_COMPONENTS)) {
            val array = json.optJSONArray(ADDRESS_COMPONENTS)
            // Every type of every component is checked, so a later component overwrites an earlier
            // one for the same field.
            for (i in 0..array.length()-1) {
                val address = array[i] as JSONObject

                val longName = address.optString(LONG_NAME)
                val shortName = address.optString(SHORT_NAME)
                if (address.has(TYPES)) {
                    val jsonArray = address.getJSONArray(TYPES)
                    for (ii in 0..jsonArray.length()-1) {
                        val obj = jsonArray[ii]
                        // For example, a component with long_name "California", short_name "CA"
                        // and types ["administrative_area_level_1", "political"] sets adminArea to
                        // "CA" and ignores "political". Country takes the long name as countryName
                        // and the short name as countryCode. Both locality and colloquial_area
                        // write locality, so whichever comes last wins.
                        when(obj.toString().toLowerCase()) {
                            "postal_code" -> addr.postalCode = longName
                            "country" -> {
                                addr.countryName = longName
                                addr.countryCode = shortName
                            }
                            "administrative_area_level_1" -> addr.adminArea = shortName
                            "administrative_area_level_2" -> addr.subAdminArea = shortName
                            "locality" -> addr.locality = shortName
                            "sublocality" -> addr.subLocality = longName
                            "colloquial_area" -> addr.locality = shortName
                        }
                    }
                }
            }
        }
    }

}
