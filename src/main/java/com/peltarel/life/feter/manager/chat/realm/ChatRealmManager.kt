/*
 * Stores one account's chat data in Realm: conversations, the match users they point to, and
 * messages. `login` sets the uid that most queries filter on and the listener that is told when a
 * message arrives for a conversation that isn't stored; call it before the other methods. Writes
 * run inside `transaction` blocks on the default Realm instance. After a message or conversation
 * is written, the conversation's `latestMessage` and `sortTime` are copied from its newest
 * message. Server JSON for matches and messages is parsed by the `MatchUser` and `Message`
 * factories and merged with the rows already stored.
 */
package com.peltarel.life.feter.manager.chat.realm

import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.chat.ConversationType
import com.peltarel.life.feter.manager.chat.MessageStatus
import com.peltarel.life.feter.manager.chat.listener.OnCreateConversationListener

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

class ChatRealmManager {
    companion object {
        const val REALM_NAME = "feter.realm"
        const val REALM_VERSION: Long = 2
    }

    /**
     * Scopes stored rows to one account and is set only by `login`.
     */
    private var loginUid: String = ""

    /**
     * Called only from `refreshConversationLastMessage`, when a message belongs to no stored
     * conversation and the caller allows creation.
     */
    private var listener: OnCreateConversationListener? = null

    fun login(uid: String, listener: OnCreateConversationListener) {
        loginUid = uid
        this@ChatRealmManager.listener = listener
    }

    fun createConversation(
        userProfile: UserProfile,
        newMatch: Boolean
    ) {
        // The match user is upserted first, so the conversation references the managed copy that
        // `copyToRealmOrUpdate` returns.
        Realm.getDefaultInstance().transaction { realm ->
            realm.copyToRealmOrUpdate(MatchUser.createMatchUserFromUserProfile(userProfile)).let {
                Conversation(
                    userProfile.usrId,
                    loginUid,
                    it,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()),
                    0, newMatch
                ).apply {
                    // The preview is set on the managed result rather than on the unmanaged
                    // `this`, because only changes to managed objects are saved.
                    realm.copyToRealmOrUpdate(this).let { conversation ->
                        realm.getLastMessage(conversation.conversationId)?.let { last ->
                            conversation.latestMessage = last
                            conversation.sortTime = last.timeStamp
                        }
                    }
                }
            }
        }

    }

    /**
     * `func` runs inside the transaction, so it may modify the managed conversation directly; it
     * is not called when no conversation matches.
     */
    fun actionConversation(
        conversationId: String,
        func: (conversation: Conversation) -> Unit
    ) {
        Realm.getDefaultInstance().transaction { realm ->
            realm.where(Conversation::class.java)
                .equalTo("loginUid", loginUid)
                .equalTo("conversationId", conversationId)
                .findFirst()?.let {
                    func(it)
                }
        }
    }


    /**
     * Syncs the server's match list and returns the number of entries in "list", counting repeated
     * ids. For example, with three entries, 3 is returned. Every stored C2C conversation of this
     * account that has the same `newMatched` flag but whose id is not among those three is
     * deleted, together with its messages.
     */
    fun updateConversation(
        newMatched: Boolean,
        json: JSONObject
    ): Int {
        var number = 0
        // `getJSONArray` throws when "list" is absent, before any transaction is opened.
        val jarray = json.getJSONArray("list")

        Realm.getDefaultInstance().transaction { realm ->
            val validConversationId = mutableListOf<String>()
            for (i in 0 until jarray.length()) {
                val jobjMatch = jarray[i] as JSONObject
                // The matched user's id is the conversation id, so each matched user has at most
                // one C2C conversation per account.
                val conversationId = jobjMatch.getString("usr_id")
                val match_date = jobjMatch.getString("match_date")
                val has_viewed = jobjMatch.optInt("has_viewed")
                validConversationId.add(conversationId)

                realm.copyToRealmOrUpdate(MatchUser.createMatchUserFromJson(jobjMatch)).also { matchUser ->

                    (realm.where<Conversation>()
                        .equalTo("loginUid", loginUid)
                        .equalTo("conversationId", conversationId)
                        .equalTo("type", ConversationType.C2C.type)
                        .findFirst()?.also { realmConversation ->
                            realmConversation.hasViewed = has_viewed
                            // An existing conversation is updated in place, which keeps its stored
                            // messages and preview; otherwise a new one is built and inserted
                            // below.
                            realmConversation.newMatched = newMatched
                            realmConversation.matchUser = matchUser
                            realmConversation.matchDate = match_date
                        } ?: Conversation(
                        conversationId,
                        loginUid,
                        matchUser,
                        match_date
                    ).apply {
                        hasViewed = has_viewed
                        this.newMatched = newMatched
                        realm.insertOrUpdate(this)
                    }).let { conversation ->
                        realm.getLastMessage(conversation.conversationId)?.let { last ->
                            conversation.latestMessage = last
                            conversation.sortTime = last.timeStamp
                        }
                    }
                }
            }
            number = validConversationId.size

            // Deletion is limited to the same `newMatched` group, so a new-match refresh leaves
            // chat conversations alone and the reverse.
            realm.needDeleteConversations(
                newMatched,
                validConversationId.toTypedArray()
            ).apply {
                // Messages are removed first, while each conversation is still valid and its
                // `conversationId` can be read; `deleteAllFromRealm` afterwards invalidates those
                // objects.
                forEach { deletedConversation ->
                    getMessages(realm, deletedConversation.conversationId)
                        .deleteAllFromRealm()
                }
            }.deleteAllFromRealm()
        }
        return number
    }

    /**
     * A null or empty `conversationId` selects every conversation of the account, and a null
     * `status` selects any status. `func` runs inside the transaction and may receive an empty
     * result.
     */
    fun actionMessages(
        conversationId: String? = null,
        status: MessageStatus? = null,
        func: (messages: RealmResults<Message>) -> Unit
    ) {
        Realm.getDefaultInstance().transaction { realm ->
            realm.where<Message>()
                .equalTo("loginUid", loginUid)
                .apply {
                    if (!conversationId.isNullOrEmpty()) {
                        equalTo("conversationId", conversationId)
                    }
                    status?.let {
                        equalTo("status", it.status)
                    }
                }.findAll()?.let {
                    func(it)
                }
        }
    }

    /**
     * Picks the newest message by `timeStamp`, with ties broken by the higher `messageId`.
     * `timeStamp` is stored as text, so the order comes from string comparison, which agrees with
     * numeric order only while the values have the same length.
     */
    private fun Realm.getLastMessage(conversationId: String?) = where<Message>()
        .equalTo("loginUid", loginUid)
        .equalTo("conversationId", conversationId)
        .sort(
            "timeStamp", Sort.DESCENDING,
            "messageId", Sort.DESCENDING
        )
        .findFirst()


    /**
     * Looks up the stored row whose `messageId` equals the given message's `clientId` and marks it
     * to be sent again. It gets a fresh timestamp so it becomes the conversation's newest message,
     * then the preview is refreshed and the managed row is handed to `func` inside the
     * transaction.
     */
    fun sendFailMessage(message: Message, func: (message: Message) -> Unit) {
        Realm.getDefaultInstance().transaction { realm ->
            realm.where<Message>()
                .equalTo("loginUid", message.loginUid)
                .equalTo("messageId", message.clientId)
                .findFirst()?.apply {
                    messageStatus = MessageStatus.MessageStatusWillSend
                    // Seconds since the epoch as text; for example 5000 ms becomes "5".
                    timeStamp = (System.currentTimeMillis() / 1000).toString()
                    getConversation(realm, message.conversationId)?.let { conversation ->
                        realm.getLastMessage(message.conversationId)?.let { last ->
                            conversation.latestMessage = last
                            conversation.sortTime = last.timeStamp
                        }
                    }
                }?.let {
                    func(it)
                }
        }

    }

    /**
     * Matches on `messageId` alone, without the account filter, and updates only the first match.
     */
    fun setMessageStatus(messageId: String, status: MessageStatus) {
        Realm.getDefaultInstance().transaction { realm ->
            realm.where<Message>()
                .equalTo("messageId", messageId)
                .findFirst()?.apply {
                    messageStatus = status
                }

        }
    }

    /**
     * Applies a server acknowledgement: "message_id" selects the local row, and "id" and
     * "client_msg_id" are copied only when present. A missing "message_id" throws inside the
     * transaction block.
     */
    fun setMessageStatus(json: JSONObject, status: MessageStatus) {
        Realm.getDefaultInstance().transaction { realm ->
            val messageId = json.getString("message_id")
            realm.where<Message>()
                .equalTo("messageId", messageId)
                .findFirst()?.apply {
                    if (json.has("id")) {
                        serverId = json.optString("id")
                    }

                    if (json.has("client_msg_id")) {
                        clientId = json.optString("client_msg_id")
                    }

                    messageStatus = status
                }
        }
    }

    /**
     * The whole batch is written in one transaction, and the returned ids follow the input order.
     * `create` decides whether the listener is told about messages for unknown conversations.
     */
    fun insertOrUpdateMessages(json: JSONArray, create: Boolean, read: Boolean): List<String> {
        val ids = mutableListOf<String>()
        Realm.getDefaultInstance().transaction { realm ->
            for (i in 0 until json.length()) {
                realm.insertOrUpdateMessage(Message.createMessageFromJson(loginUid, json[i] as JSONObject).also { it.isRead = read })
                    .let { message ->
                        ids.add(message.messageId)
                        realm.refreshConversationLastMessage(create, message.conversationId, null)
                    }
            }

        }
        return ids
    }

    /**
     * Returns the parsed, unmanaged message, not the stored row, so it can differ from what is
     * kept when an existing row already matched.
     */
    fun insertOrUpdateMessage(json: JSONObject, userProfile: UserProfile? = null, read: Boolean): Message {
        //先确保解析是否有问题
        val message = Message.createMessageFromJson(loginUid, json)
        message.isRead = read
        Realm.getDefaultInstance().transaction { realm ->
            realm.insertOrUpdateMessage(message).let { message ->
                realm.refreshConversationLastMessage(true, message.conversationId, userProfile)
            }
        }

        return message
    }

    /**
     * Returns the same object that was passed in; its `isRead` is set inside the transaction
     * before the write.
     */
    fun insertOrUpdateMessage(message: Message, userProfile: UserProfile? = null, read: Boolean):  Message {
        Realm.getDefaultInstance().transaction { realm ->
            message.isRead = read
            realm.insertOrUpdateMessage(message).let { message ->
                realm.refreshConversationLastMessage(true, message.conversationId, userProfile)
            }
        }
        return message
    }

    /**
     * Looks for a row of the same account whose `messageId` equals any of the incoming
     * `messageId`, `serverId` or `clientId`, so a locally sent message and its server copy can
     * resolve to one row.
     */
    private fun Realm.insertOrUpdateMessage(message: Message): Message {
        val messageQuery = where<Message>()
            .equalTo("loginUid", message.loginUid)
            .beginGroup()
            .equalTo("messageId", message.messageId)
            .or()
            .equalTo("messageId", message.serverId)
            .or()
            .equalTo("messageId", message.clientId)
            .endGroup()
            .findFirst()


        // `&&` binds tighter than `||`, so the message is copied when no row was found, or when
        // the found row shares none of the three ids. Otherwise the existing row is returned
        // unchanged.
        return if (messageQuery == null || messageQuery.messageId != message.messageId
            && messageQuery.clientId != message.clientId
            && messageQuery.serverId != message.serverId
        ) {
            copyToRealmOrUpdate(message)
        } else
            messageQuery
    }

    /**
     * `listener` receives `userProfile` so that whatever it does can create the missing
     * conversation for this message.
     */
    private fun Realm.refreshConversationLastMessage(
        create: Boolean,
        conversationId: String,
        userProfile: UserProfile?
    ) {
        getConversation(this, conversationId).also { conversation ->
            if (conversation == null) {
                if (create) {
                    listener?.onCreate(conversationId, userProfile, ConversationType.C2C)
                }
            } else {
                // Clearing `newMatched` moves the conversation from the new-match list to the chat
                // list, because `loadAllConversations` splits conversations on this flag.
                conversation.newMatched = false
                getLastMessage(conversationId)?.let { lastMessage ->
                    conversation.latestMessage = lastMessage
                    conversation.sortTime = lastMessage.timeStamp
                }
            }

        }
    }

    fun getConversation(realm: Realm, conversationId: String, type: ConversationType = ConversationType.C2C): Conversation? {
        return realm.where<Conversation>()
            .equalTo("loginUid", loginUid)
            .equalTo("conversationId", conversationId)
            .equalTo("type", type.type)
            .findFirst()
    }


    /**
     * Removes only C2C conversations with `newMatched` false, along with their messages; match
     * users and new-match conversations stay.
     */
    fun deleteLoginUser() {
        Realm.getDefaultInstance().transaction { realm ->
            loadAllConversations(
                realm,
                false
            ).forEach { conversation ->
                getMessages(realm, conversation.conversationId)
                    .deleteAllFromRealm()
                // The conversation is deleted after its messages, because its `conversationId` is
                // read to find them.
                conversation.deleteFromRealm()
            }
        }
    }

    /**
     * Returns every C2C conversation regardless of `newMatched`, ordered by `sortWeight` and then
     * by oldest `matchDate` first.
     */
    fun loadAllMatches(realm: Realm): RealmResults<Conversation> {
        return realm.where<Conversation>()
            .equalTo("loginUid", loginUid)
            .equalTo("type", ConversationType.C2C.type)
            .sort(
                "sortWeight", Sort.ASCENDING,
                "matchDate", Sort.ASCENDING
            )
            .findAll()
    }

    /**
     * A null `type` includes every type. New matches list the latest `matchDate` first, and the
     * other conversations list the latest `sortTime` first; both are ordered by `sortWeight`
     * before that.
     */
    fun loadAllConversations(
        realm: Realm,
        newMatched: Boolean,
        type: ConversationType? = ConversationType.C2C
    ): RealmResults<Conversation> {
        return realm
            .where<Conversation>()
            .equalTo("newMatched", newMatched)
            .equalTo("loginUid", loginUid)
            .apply {
                type?.let {
                    equalTo("type", type.type)
                }
            }.apply {
                if (newMatched) {
                    sort(
                        "sortWeight", Sort.ASCENDING,
                        "matchDate", Sort.DESCENDING
                    )
                } else {
                    sort(
                        "sortWeight", Sort.ASCENDING,
                        "sortTime", Sort.DESCENDING
                    )
                }
            }
            .findAll()
    }

    /**
     * Returns the account's conversations in the given group and type whose ids are not in
     * `conversationIds`.
     */
    private fun Realm.needDeleteConversations(
        newMatched: Boolean,
        conversationIds: Array<String>,
        type: ConversationType = ConversationType.C2C
    ): RealmResults<Conversation> {
        return where<Conversation>()
            .equalTo("loginUid", loginUid)
            .equalTo("newMatched", newMatched)
            .equalTo("type", type.type)
            .not().`in`("conversationId", conversationIds)
            .findAll()
    }

    /**
     * Orders messages oldest first with the same keys that `getLastMessage` uses in reverse, so
     * the last element is the conversation's latest message.
     */
    fun getMessages(
        realm: Realm = Realm.getDefaultInstance(),
        conversationId: String
    ): RealmResults<Message> {
        return realm.where<Message>()
            .equalTo("loginUid", loginUid)
            .equalTo("conversationId", conversationId)
            .sort(
                "timeStamp", Sort.ASCENDING,
                "messageId", Sort.ASCENDING
            )
            .findAll()
    }

    /**
     * Marks every unread message of the conversation for this account as read in one transaction.
     */
    fun readAllMessages(conversationId: String) {
        Realm.getDefaultInstance().transaction { realm ->
            realm.where<Message>()
                .equalTo("loginUid", loginUid)
                .equalTo("conversationId", conversationId)
                .equalTo("isRead", false)
                .findAll()
                .forEach {
                    it.isRead = true
                }

        }
    }

    /**
     * With a null `conversationId`, unread messages are summed over every stored conversation of
     * the account; for example, 2 unread in A and 1 in B gives 3. Messages whose conversation is
     * not stored are not counted.
     */
    fun unreadMessagesCount(realm: Realm?, conversationId: String?): Long {
        val count: (Realm) -> Long = {
            val conversationIds = mutableListOf<String>()
            if (conversationId == null) {
                it.where<Conversation>()
                    .equalTo("loginUid", loginUid)
                    .findAll()
                    .forEach { conversation ->
                        conversationIds.add(conversation.conversationId)
                    }
            } else {
                conversationIds.add(conversationId)
            }
            it.where<Message>()
                .equalTo("loginUid", loginUid)
                .equalTo("isRead", false)
                .`in`("conversationId", conversationIds.toTypedArray())
                .count()
        }
        // An instance opened here is closed again; a realm passed in stays open.
        return if (realm == null) Realm.getDefaultInstance().use(count) else count(realm)
    }

    /**
     * The conversation must be a managed, valid object, because `deleteFromRealm` works only on
     * those. Unlike `deleteLoginUser`, this also removes the match user.
     */
    fun deleteConversation(conversation: Conversation) {
        Realm.getDefaultInstance().transaction { realm ->
            conversation.matchUser?.deleteFromRealm()
            getMessages(realm, conversation.conversationId)
                .deleteAllFromRealm()
            // The conversation is deleted last, because `matchUser` and `conversationId` are read
            // from it in the steps before.
            conversation.deleteFromRealm()

        }
    }

    /**
     * Does nothing when no C2C conversation with this id exists for the account.
     */
    fun deleteConversation(conversationId: String) {
        Realm.getDefaultInstance().transaction { realm ->
            getConversation(realm, conversationId)?.apply {
                matchUser?.deleteFromRealm()
                getMessages(realm, conversationId)
                    .deleteAllFromRealm()
                deleteFromRealm()
            }

        }
    }
}
