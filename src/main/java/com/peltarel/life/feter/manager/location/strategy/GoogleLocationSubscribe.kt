/*
 * Turns fused-provider location updates into an RxJava Single that emits the first location of the
 * first non-empty batch. The init block overwrites the passed LocationRequest itself, setting 500
 * ms intervals and at most five updates. subscribe registers a callback on the subscribing
 * thread's looper and sets a cancellable that unregisters it when the Single ends or is disposed.
 */
package com.peltarel.life.feter.manager.location.strategy

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class GoogleLocationSubscribe(context: Context,
                              private val mLocationRequest: LocationRequest): SingleOnSubscribe<Location> {

    private val mLocationClient = LocationServices.getFusedLocationProviderClient(context)

    override fun subscribe(emitter: SingleEmitter<Location>) {

        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (!emitter.isDisposed) {
                    if (locationResult != null) {
                        if (locationResult.locations != null && locationResult.locations.isNotEmpty()) {
                            // onSuccess ends the Single and runs the cancellable, so updates are
                            // removed after the first fix and later batches fail the isDisposed
                            // check.
                            emitter.onSuccess(locationResult.locations[0])
                        }
                    }
                }
            }
        }
        mLocationClient.requestLocationUpdates(mLocationRequest,
                callback,
                Looper.myLooper()
        )


        // When the subscription is cancelled, remove the location updates
        emitter.setCancellable {
            callback?.let { mLocationClient.removeLocationUpdates(it) }
        }

    }

    init {
        // Runs after mLocationClient is created. It changes the caller's request object, so any
        // other code sharing that request sees these values too.
        mLocationRequest.interval = 500L
        mLocationRequest.fastestInterval = 500L
        mLocationRequest.numUpdates = 5
    }
}
