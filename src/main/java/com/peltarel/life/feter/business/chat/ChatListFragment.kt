/*
 * Shows the user's conversations in a RecyclerView fed by two live Realm result sets from
 * ChatManager, one for each boolean passed to loadAllConversations. init opens a Realm instance
 * that backs those results and the per-row unread lookups. onDestroyView detaches the message
 * listener and the adapter before closing that Realm. The fragment listens to chat events only to
 * redraw badges on unread changes, and it routes navigation through its grandparent fragment.
 */
package com.peltarel.life.feter.business.chat

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.chat.adapter.ConversationAdapter
import com.peltarel.life.feter.databinding.FragmentChatlistBinding
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.manager.chat.MessageCommand
import com.peltarel.life.feter.manager.chat.listener.MessageListener
import com.peltarel.life.feter.manager.chat.realm.Conversation
import com.peltarel.life.feter.view.StatusView
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.fragmentation.ISupportFragment
import com.quavimex.mvvm.MvxFragment
import dagger.android.support.AndroidSupportInjection
import io.realm.Realm
import javax.inject.Inject

/**
 * The "Chats" tab: new matches (a row of avatars in the header) and conversations, both live from
 * Realm. A tap opens the chat with that user; pulling down asks the server for both lists again.
 */
class ChatListFragment : MvxFragment<FragmentChatlistBinding>(), MessageListener {

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so viewModelFactory is read only after inject() has filled it.
     */
    private val viewModel: ChatListViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChatListViewModel::class.java)
    }

    private lateinit var realm: Realm
    private lateinit var adapter: ConversationAdapter

    private val statusView by lazy { StatusView(mActivity) }

    override fun viewModel() = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_chatlist

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        // This Realm instance backs both result sets and the unread counts, so it has to stay open
        // as long as the adapter can bind rows.
        realm = Realm.getDefaultInstance()
        adapter = object : ConversationAdapter(mActivity, chatManager.loadAllConversations(true, realm),
                chatManager.loadAllConversations(false, realm)) {

            override fun onItemClick(type: Int, position: Int, conversation: Conversation) {
                start(ChatFragment.newInstance(conversation.conversationId))
            }

            // Toggles the status view from the adapter's own emptiness check; it is also called
            // once by hand right after setup below.
            override fun checkDataEmpty() {
                if (isNullOrEmpty()) {
                    statusView.setEmptyMessage(R.string.no_chats_description, 0) {}
                } else {
                    statusView.hide(false)
                }
            }

            override fun convertMessage(holder: ViewHolder, conversation: Conversation, position: Int) {
                val url = conversation.matchUser?.icon
                holder.getView<SimpleDraweeView>(R.id.sdvAvatar).setImageURI(if (url.isNullOrEmpty()) null else Uri.parse(url), null)
                holder.setText(R.id.tvName, conversation.matchUser?.username.orEmpty())
                holder.setText(R.id.tvMessage, conversation.latestMessage?.message.orEmpty())
                // sortTime is held as text; a value that does not parse as a long falls back to 0
                // before formatting.
                holder.setText(R.id.tvTime, calShowTime(conversation.sortTime.toLongOrNull() ?: 0))
                // Each row bind runs an unread count query on the fragment's Realm for that
                // conversation and shows the badge when it is above zero.
                holder.setVisible(R.id.badge, chatManager.unreadMessagesCount(realm, conversation.conversationId) > 0)
            }
        }
        adapter.setEmptyView(statusView)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(mActivity)
        binding!!.recyclerView.adapter = adapter
        adapter.checkDataEmpty()

        // A refresh starts both updates, but only the second one's callbacks stop the spinner, on
        // success and on failure alike; binding is read null-safely because the callback can
        // arrive after the view is gone.
        binding!!.refreshLayout.setOnRefreshListener {
            chatManager.updateConversation(true, {}, {})
            chatManager.updateConversation(false, {
                binding?.refreshLayout?.isRefreshing = false
            }, {
                binding?.refreshLayout?.isRefreshing = false
            })
        }
        chatManager.addMessageListener(this)
    }

    override fun onDestroyView() {
        chatManager.removeMessageListener(this)
        // Detaching the adapter first stops the RecyclerView from binding rows out of Realm
        // results once the Realm is closed.
        binding!!.recyclerView.adapter = null
        super.onDestroyView()
        // Closed last, after the view has been torn down, since rows could still be bound until
        // then.
        realm.close()
    }

    // Unread counts live on the messages, not on the conversation rows, so the rows' badges are
    // redrawn whenever the total changes.
    override fun onUnreadChange(unread: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onMessage(cmd: MessageCommand) {}

    override fun onOpen() {}

    override fun onClose() {}

    override fun onReconnect() {}

    /**
     * Pushes onto the fragment two levels up: this page sits in ContactFragment's pager, which
     * sits in MainFragment's tabs. It throws if either parent is absent.
     */
    override fun start(toFragment: ISupportFragment) {
        (parentFragment!!.parentFragment as BaseFragment).start(toFragment)
    }
}
