/*
 * Bus event for an action on a user, with like and match flags and a blocked flag that defaults to
 * false.
 */
package com.peltarel.life.feter.busevent

import com.peltarel.life.feter.business.account.model.UserProfile

class UserActionEvent(
    val userProfile: UserProfile,
    val isLike: Boolean,
    val matched: Boolean,
    val blocked: Boolean = false
) {
}
