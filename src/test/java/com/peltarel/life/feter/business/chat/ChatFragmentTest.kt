package com.peltarel.life.feter.business.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.MainScreenTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.StubUsers
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.manager.chat.MessageStatus
import com.peltarel.life.feter.manager.chat.realm.Message
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest : MainScreenTest() {

    /** The list row (a RecyclerView child) holding a TextView that shows [text]. */
    private fun row(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> generateSequence(view as View) { it.parent as? View }
            .firstOrNull { it.parent is RecyclerView }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), text) }
        else -> null
    }

    private fun status(text: String) =
        Realm.getDefaultInstance().use { it.where(Message::class.java).equalTo("message", text).findFirst()?.messageStatus }

    @Test
    fun chatWithAMatchSendsAndReceives() {
        val me = StubUsers.signUp("username" to "Ann")
        val dan = StubUsers.signUp("username" to "Dan").connect()
        StubUsers.match(me, dan)
        dan.say(me, "hi Ann")
        val activity = startMain(me).get()
        activity.findFragment(MainFragment::class.java)!!.selectTab(MainFragment.TAB_CONTACT)
        StubUsers.waitFor("Dan's chat row") { row(activity.window.decorView, "hi Ann") != null }

        // Tap the row: the chat opens and shows what Dan sent.
        row(activity.window.decorView, "hi Ann")!!.performClick()
        StubUsers.waitFor("the chat screen") { activity.findFragment(ChatFragment::class.java)?.view != null }
        val chat = activity.findFragment(ChatFragment::class.java)!!.requireView()
        StubUsers.waitFor("Dan's message") { "hi Ann" in AppHost.visibleTexts(chat) }

        // Send: the message reaches Dan and the receipt marks it sent.
        chat.findViewById<EditText>(R.id.etChatContent).setText("hello Dan")
        chat.findViewById<View>(R.id.btnSend).performClick()
        StubUsers.waitFor("Dan to get it") { dan.received.any { it.optString("message") == "hello Dan" } }
        StubUsers.waitFor("the receipt") { status("hello Dan") == MessageStatus.MessageStatusSuccessSend }
        assertEquals(listOf(me.id), dan.received.filter { it.optString("message") == "hello Dan" }.map { it.getString("prof_id") })

        // Dan answers while the chat is open: it shows.
        dan.say(me, "how are you")
        StubUsers.waitFor("the answer on screen") { "how are you" in AppHost.visibleTexts(chat) }

        // After Dan unmatches, the server refuses the send: the message is marked failed.
        dan.post("/api/dislike_user", "prof_id" to me.id)
        chat.findViewById<EditText>(R.id.etChatContent).setText("still there?")
        Thread.sleep(600) // the send button takes one tap per 500 ms
        chat.findViewById<View>(R.id.btnSend).performClick()
        StubUsers.waitFor("the failure") { status("still there?") == MessageStatus.MessageStatusSendFailed }
    }
}
