/*
 * Checks through the Play services settings client whether the device's location settings satisfy
 * a given LocationRequest, and reports the answer as an RxJava Single<Boolean>. The settings
 * request is built once in init and reused on every subscription. The Single only ever succeeds
 * with true; unmet settings arrive as the failure listener's exception through onError.
 */
package com.peltarel.life.feter.manager.location.strategy

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class LocationSettingsSubscribe(context: Context, locationRequest: LocationRequest) : SingleOnSubscribe<Boolean> {

    private val mSettingsClient: SettingsClient
    private val mLocationSettingsRequest: LocationSettingsRequest

    init {
        mSettingsClient = LocationServices.getSettingsClient(context)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        mLocationSettingsRequest = builder.build()
    }

    override fun subscribe(emitter: SingleEmitter<Boolean>) {

        // No cancellable is set, so disposing does not stop the check; the isDisposed guards drop
        // a result that arrives afterwards.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(true)
                    }
                }
                .addOnFailureListener {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
    }
}
