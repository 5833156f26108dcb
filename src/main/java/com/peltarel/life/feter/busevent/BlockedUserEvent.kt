/*
 * Bus event carrying the id of a user who was blocked.
 */
package com.peltarel.life.feter.busevent

class BlockedUserEvent(
    val usrId: String
)
