/*
 * Reverse-geocodes a latitude/longitude pair. It requests the Google Geocoding JSON endpoint over
 * HttpURLConnection and hands the response text to Parser. getFromLocation checks the coordinate
 * ranges, builds the query from the shared base builder, and has download fetch the body. The open
 * connection is kept in a field so stop() can disconnect it, and download calls stop() once
 * reading ends.
 */
package com.peltarel.life.feter.manager.location.geocode

import android.location.Address
import android.net.Uri

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class ApiGeocoder(
    private val mLocale: Locale,
    private val mApiKey: String
) {


    /**
     * Holds the connection most recently opened by download; it is null until the first request.
     */
    private var mHttpURLConnection: HttpURLConnection? = null
    private var isDisconnect = false

    /**
     * Every request carries the locale's language code, and the key parameter is added only when
     * mApiKey is non-empty.
     */
    private fun buildBaseRequestUri(): Uri.Builder {
        return Locale.US.let {
            Uri.parse(ENDPOINT_URL)
                .buildUpon()
                .appendQueryParameter("language", mLocale.language)
                .also { builder ->
                    if (mApiKey.isNotEmpty()) {
                        builder.appendQueryParameter("key", mApiKey)
                    }
                }
        }
    }


    fun stop() {
        if (!isDisconnect) {
            mHttpURLConnection?.disconnect()
        }

    }

    @Throws(IOException::class)
    fun getFromLocation(
        latitude: Double, longitude: Double, parseAddressComponents: Boolean = true
    ): List<Address> {

        // The bounds are inclusive: latitude 90.0 passes, but 90.1 throws before any network
        // access.
        if (latitude < -90.0 || latitude > 90.0) {
            throw IllegalArgumentException("latitude == $latitude")
        }

        if (longitude < -180.0 || longitude > 180.0) {
            throw IllegalArgumentException("longitude == $longitude")
        }

        // For example, 51.5 and -0.12 become latlng=51.5,-0.12, which the builder encodes.
        val url = buildBaseRequestUri()
            .appendQueryParameter("sensor", "true")
            .appendQueryParameter("latlng", "$latitude,$longitude")
            .toString()

        return download(url).let {
            Parser.parseJson(it, parseAddressComponents)
        }
    }

    @Throws(IOException::class)
    private fun download(url: String): String {
        return (URL(url).openConnection() as HttpURLConnection).let {
            mHttpURLConnection = it
            // A connect or read that stalls for more than 5 seconds fails with an IOException.
            it.connectTimeout = 5000
            it.readTimeout = 5000
            try {
                // Lines are joined without separators, which keeps JSON valid because JSON strings
                // cannot hold raw line breaks.
                StringBuilder().also { builder ->
                    mHttpURLConnection!!.inputStream.let { inputStream ->
                        InputStreamReader(inputStream, "UTF-8").let { inputStreamReader ->
                            BufferedReader(inputStreamReader).readLines().forEach { str ->
                                builder.append(str)
                            }
                        }
                    }
                }.toString()
            } finally {
                // Runs in finally, so the connection is disconnected even when reading throws.
                stop()
            }
        }
    }


    companion object {
        private const val ENDPOINT_URL = "https://maps.googleapis.com/maps/api/geocode/json"
    }
}
