package com.peltarel.life.feter.manager.location

import android.content.Context
import android.location.LocationManager

object GpsUtil {
    /**
     * True when the GPS or the network location provider is on.
     */
    fun isOPen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
