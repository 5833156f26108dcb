/*
 * Hosts the chats and likes pages in a ViewPager under MainTabStrip and keeps the strip's two
 * badges current. The chats badge follows the unread message count, both from ChatManager listener
 * callbacks and from RefreshBadgeUIEvent on the bus. The likes badge follows the stored
 * new-liked-me count and changes only on that event.
 */
package com.peltarel.life.feter.business.contact

import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.hwangjr.rxbus.annotation.Subscribe
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.RefreshBadgeUIEvent
import com.peltarel.life.feter.business.chat.ChatListFragment
import com.peltarel.life.feter.business.contact.view.MainTabStrip
import com.peltarel.life.feter.common.adapter.FragmentViewPagerAdapter
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.manager.chat.MessageCommand
import com.peltarel.life.feter.manager.chat.listener.MessageListener
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.ui.BaseFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The chats and likes tab: a MainTabStrip over a ViewPager holding ChatListFragment (page 0) and
 * ContactDetailFragment (page 1). The chats badge shows while there are unread messages, the likes
 * badge while there are new likes.
 */
class ContactFragment : BaseFragment(), MessageListener {

    @Inject
    lateinit var chatManager: ChatManager

    private lateinit var tabStrip: MainTabStrip

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected in onAttach, so chatManager is ready before init runs.
        AndroidSupportInjection.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_contact

    override fun init(savedInstanceState: Bundle?) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = FragmentViewPagerAdapter(childFragmentManager,
                listOf(ChatListFragment(), ContactDetailFragment()),
                listOf(getString(R.string.chats), getString(R.string.likes)))
        tabStrip = requireView().findViewById(R.id.tabStrip)
        tabStrip.setViewPager(viewPager)
        chatManager.addMessageListener(this)
        // Called directly once, so both badges are correct as soon as the strip exists instead of
        // waiting for an event.
        refreshBadge(RefreshBadgeUIEvent())
    }

    override fun onDestroyView() {
        // Unregistered along with the view, matching the registration in init, so unread callbacks
        // stop once the strip's view goes away.
        chatManager.removeMessageListener(this)
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean = true

    @Subscribe
    fun refreshBadge(event: RefreshBadgeUIEvent) {
        // Events can come before the view exists (the bus is registered in onCreate).
        if (!this::tabStrip.isInitialized) return
        // Routes the current unread total through the same path the listener callbacks use, after
        // converting it with toInt().
        onUnreadChange(chatManager.unreadMessagesCount().toInt())
        // Reads the cached badge counts from the user store; any new-liked-me count above zero
        // shows the likes badge.
        if (UserDataManager.instance.userStore.badgeCount.newLikedMeCnt > 0) {
            tabStrip.showBadge(false)
        } else {
            tabStrip.hideBadge(false)
        }
    }

    /**
     * Also called by ChatManager; tabStrip is already set by then because init assigns it before
     * adding the listener.
     */
    override fun onUnreadChange(unread: Int) {
        if (unread > 0) {
            tabStrip.showBadge(true)
        } else {
            tabStrip.hideBadge(true)
        }
    }

    override fun onMessage(cmd: MessageCommand) {}

    override fun onOpen() {}

    override fun onClose() {}

    override fun onReconnect() {}
}
