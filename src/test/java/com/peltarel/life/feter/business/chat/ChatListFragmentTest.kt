/*
 * Checks the chats tab of the main screen. New matches without messages and conversations both
 * appear by name. A conversation whose match has since unmatched is dropped on the next start,
 * together with its stored messages. Users are signed up on the stub server; Cat is the one
 * connected and the one who sends a message.
 */
package com.peltarel.life.feter.business.chat

import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.MainScreenTest
import com.peltarel.life.feter.StubUsers
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.manager.chat.realm.Message
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest : MainScreenTest() {

    @Test
    fun chatsTabListsNewMatchesAndConversations() {
        val me = StubUsers.signUp("username" to "Ann")
        val bob = StubUsers.signUp("username" to "Bob")
        val cat = StubUsers.signUp("username" to "Cat").connect()
        StubUsers.match(me, bob)
        StubUsers.match(me, cat)
        cat.say(me, "hi Ann")
        val first = startMain(me)
        first.get().findFragment(MainFragment::class.java)!!.selectTab(MainFragment.TAB_CONTACT)
        StubUsers.waitFor("the chats list") {
            AppHost.visibleTexts(first.get().window.decorView).containsAll(listOf("Bob", "Cat", "hi Ann"))
        }

        // Cat unmatches: on the next start the conversation, absent from the server's list, goes with its messages.
        cat.post("/api/dislike_user", "prof_id" to me.id)
        // The first activity is fully destroyed before the second start, so the list is built
        // again on the new screen.
        first.pause().stop().destroy()
        val again = startMain().get()
        again.findFragment(MainFragment::class.java)!!.selectTab(MainFragment.TAB_CONTACT)
        // Polls until Bob shows and Cat is gone, since the list reloads asynchronously.
        StubUsers.waitFor("Cat's chat to go") {
            val texts = AppHost.visibleTexts(again.window.decorView)
            "Bob" in texts && "Cat" !in texts
        }
        // Counts stored messages whose conversationId is Cat's id; zero means the local Realm
        // dropped them along with the row.
        Realm.getDefaultInstance().use { assertEquals(0, it.where(Message::class.java).equalTo("conversationId", cat.id).count()) }
    }
}
