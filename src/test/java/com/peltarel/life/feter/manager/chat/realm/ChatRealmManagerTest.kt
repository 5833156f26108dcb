/*
 * Checks ChatRealmManager against a fresh Realm with a unique name for each test. Conversations
 * come from match lists built by matches(), and messages from message(). The manager stores both
 * under the current login and reports conversations it had to create through the listener given to
 * login. The tests read back the sort order, the deletion of dropped conversations with their
 * messages, unread counts, and the change sets of live results.
 */
package com.peltarel.life.feter.manager.chat.realm

import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.chat.ConversationType
import com.peltarel.life.feter.manager.chat.listener.OnCreateConversationListener
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ChatRealmManagerTest {
    private val manager = ChatRealmManager()
    /**
     * Ids the manager reports through onCreate for conversations a message needed.
     */
    private val created = mutableListOf<String>()

    @Before fun setUp() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random name gives each test its own database, built with the manager's schema version
        // and module.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("test-${UUID.randomUUID()}")
            .schemaVersion(ChatRealmManager.REALM_VERSION).modules(DatingModule()).build())
        manager.login("me", object : OnCreateConversationListener {
            override fun onCreate(conversationId: String, user: UserProfile?, type: ConversationType) {
                created.add(conversationId)
            }
        })
    }

    /**
     * Builds the match list. Each entry's match_date grows with its position in the list, and its
     * username is "u-" followed by the id.
     */
    private fun matches(vararg ids: String) = JSONObject().put("list", JSONArray().apply {
        ids.forEach { put(JSONObject().put("usr_id", it).put("match_date", "2020-01-0${length() + 1}").put("username", "u-$it")) }
    })

    private fun message(id: String, from: String, ts: String) =
        JSONObject().put("message_id", id).put("prof_id", from).put("ts", ts).put("message", "hi $id").put("type", 0)

    @Test fun conversationsAndMessagesAreStoredPerLoginAndReadBackSorted() {
        // Two matches give two conversations, which is the count the call returns.
        assertEquals(2, manager.updateConversation(false, matches("ann", "bob")))
        // The messages arrive out of order, and m9 comes from zed, who has no conversation yet.
        manager.insertOrUpdateMessages(JSONArray().put(message("m2", "ann", "200")).put(message("m1", "ann", "100"))
            .put(message("m3", "bob", "300")).put(message("m9", "zed", "50")), create = true, read = false)

        val realm = Realm.getDefaultInstance()
        // bob comes first; both his match date and his latest message are later than ann's.
        assertEquals(listOf("bob", "ann"), manager.loadAllConversations(realm, false).map { it.conversationId })
        // Messages read back in ts order, m1 (100) before m2 (200), whatever order they were
        // inserted in.
        assertEquals(listOf("m1", "m2"), manager.getMessages(realm, "ann").map { it.messageId })
        assertEquals("m2", manager.getConversation(realm, "ann")!!.latestMessage!!.messageId)
        assertEquals("u-bob", manager.getConversation(realm, "bob")!!.matchUser!!.username)
        // a message for an unknown conversation is stored and reported for creation
        assertEquals(listOf("zed"), created)
        // Storing with read=false leaves the messages unread; reading ann's two messages takes the
        // count from 3 to 1.
        assertEquals(3L, manager.unreadMessagesCount(realm, null))

        manager.readAllMessages("ann")
        assertEquals(1L, manager.unreadMessagesCount(realm, null))

        // another login sees none of it
        manager.login("other", object : OnCreateConversationListener {
            override fun onCreate(conversationId: String, user: UserProfile?, type: ConversationType) {}
        })
        assertEquals(0, manager.loadAllConversations(realm, false).size)
        assertEquals(0, manager.getMessages(realm, "ann").size)
    }

    @Test fun aConversationMissingFromTheListIsDeletedWithItsMessages() {
        manager.updateConversation(false, matches("ann", "bob"))
        manager.insertOrUpdateMessage(message("m1", "bob", "100"), null, false)
        // The second list lacks bob, so his conversation and his message m1 are removed.
        manager.updateConversation(false, matches("ann"))

        val realm = Realm.getDefaultInstance()
        assertEquals(listOf("ann"), manager.loadAllConversations(realm, false).map { it.conversationId })
        assertEquals(0, manager.getMessages(realm, "bob").size)
    }

    @Test fun liveResultsTellTheirListenerWhereRowsWereInserted() {
        manager.updateConversation(false, matches("ann"))
        manager.insertOrUpdateMessage(message("m1", "ann", "100"), null, true)
        val realm = Realm.getDefaultInstance()
        // getMessages returns live results, so the listener fires when later writes change them.
        val results = manager.getMessages(realm, "ann")
        val inserted = mutableListOf<Pair<Int, Int>>()
        results.addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<Message>> { _, changeSet ->
            changeSet.insertionRanges.forEach { inserted.add(it.startIndex to it.length) }
        })

        // m1 already sits at index 0. Once m0 (ts 050), m2 and m3 are merged in by ts, the change
        // set reports one row inserted at 0 and two at 2, which gives the pairs (0, 1) and (2, 2).
        manager.insertOrUpdateMessages(JSONArray().put(message("m0", "ann", "050")).put(message("m2", "ann", "200"))
            .put(message("m3", "ann", "300")), create = false, read = true)

        assertEquals(listOf(0 to 1, 2 to 2), inserted)
        assertEquals(listOf("m0", "m1", "m2", "m3"), results.map { it.messageId })
    }
}
