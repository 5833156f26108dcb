/*
 * Turns a single platform LocationManager fix, chosen by a Criteria, into an RxJava Single.
 * subscribe builds a listener that acts only on onLocationChanged and asks for one update
 * delivered on the main looper. A missing location permission surfaces as a SecurityException and
 * is passed on through onError. The cancellable removes the listener whenever the subscription
 * ends. Without a criteria argument, a fresh high-accuracy Criteria from the companion is used.
 */
package com.peltarel.life.feter.manager.location.strategy

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class LocalLocationSubscribe(context: Context,
                             private val criteria: Criteria = defaultOption): SingleOnSubscribe<Location> {

    private val mLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun subscribe(emitter: SingleEmitter<Location>) {

        val listener = object : LocationListener {
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

            }

            override fun onProviderEnabled(provider: String?) {

            }

            // A provider turning off does not end the Single; it keeps waiting until a location
            // arrives or the subscription is disposed.
            override fun onProviderDisabled(provider: String?) {

            }

            override fun onLocationChanged(location: Location?) {
                // A null location is ignored, and the Single then stays pending rather than
                // failing.
                if (!emitter.isDisposed) {
                    if (location != null) {
                        Timber.tag("SmartLocationManager").d("LocalLocationSubscribe$location")
                        emitter.onSuccess(location)
                    }
                }
            }

        }

        try {
            // The main looper is passed, so the listener is called on the main thread whichever
            // thread subscribed.
            mLocationManager.requestSingleUpdate(criteria, listener, Looper.getMainLooper())

        } catch (e: SecurityException) {
            // Only SecurityException is caught here; the cancellable below is still set after an
            // error.
            emitter.onError(e)
        }
        // When the subscription is cancelled.
        emitter.setCancellable {
            mLocationManager.removeUpdates(listener)
        }
    }

    companion object {

        /**
         * A getter rather than a stored value, so every access builds a new Criteria and instances
         * never share one.
         */
        private val defaultOption: Criteria
            get() {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_FINE
                criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
                criteria.verticalAccuracy = Criteria.ACCURACY_HIGH
                criteria.bearingAccuracy = Criteria.ACCURACY_HIGH
                criteria.speedAccuracy = Criteria.ACCURACY_HIGH
                criteria.powerRequirement = Criteria.ACCURACY_HIGH
                return criteria
            }
    }
}
