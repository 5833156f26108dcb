/*
 * Bus event carrying the UserProfile of a new match.
 */
package com.peltarel.life.feter.busevent

import com.peltarel.life.feter.business.account.model.UserProfile

class NewMatchedEvent(
    val user: UserProfile
)
