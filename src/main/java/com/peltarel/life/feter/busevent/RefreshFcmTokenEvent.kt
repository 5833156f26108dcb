/*
 * Bus event that hands a new FCM token string to subscribers.
 */
package com.peltarel.life.feter.busevent

class RefreshFcmTokenEvent(
    val token: String
)
