/*
 * Realm module that limits a schema to the Conversation, Message and MatchUser classes.
 */
package com.peltarel.life.feter.manager.chat.realm

import io.realm.annotations.RealmModule

@RealmModule(classes = [ Conversation::class, Message::class, MatchUser::class])
class DatingModule {
}
