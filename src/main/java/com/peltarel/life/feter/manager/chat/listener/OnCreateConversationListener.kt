/*
 * Callback that receives a newly created conversation's id and type, plus a user profile that may
 * be null.
 */
package com.peltarel.life.feter.manager.chat.listener

import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.chat.ConversationType

interface OnCreateConversationListener {
    fun onCreate(conversationId: String, user: UserProfile?, type: ConversationType)
}
