/*
 * Realm-persisted chat conversation keyed by conversationId. It holds the matched user, the latest
 * message, sort fields and view or block flags, and keeps its kind as a private integer code
 * exposed through an enum property.
 */
package com.peltarel.life.feter.manager.chat.realm

import com.peltarel.life.feter.manager.chat.ConversationType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Conversation(
        @PrimaryKey var conversationId : String = "",
        var loginUid : String = "", var matchUser: MatchUser? = null, var matchDate : String = "", var hasViewed: Int = 0,
        var newMatched : Boolean = false, var blockedByMe: Int = 0, var latestMessage: Message? = null,
        var sortWeight : Int = 0, var sortTime : String = "", var extField: String = "",
        private var type : Int = ConversationType.C2C.type
    ) : RealmObject(){

    // Stored as its numeric type code
    var conversationType : ConversationType
        set(value) {
            // Only the integer code is persisted. The getter maps it back with first, which throws
            // if no ConversationType carries that code.
            type = value.type
        }
        get() = ConversationType.values().first { it.type == type }
}
