/*
 * Callback for one location request: a fix on success, otherwise the failure.
 */
package com.peltarel.life.feter.manager.location

import android.location.Location

interface OnGetLocationListener {
    fun onSuccess(location: Location)
    fun onError(throwable: Throwable)
}
