/*
 * Hosts the four home tabs as child fragments that are created on first selection and afterwards
 * only hidden or shown, so each keeps its state while another is on screen. init wires the tab
 * buttons, restores the saved tab, starts MainViewModel and logs chat in with the stored user and
 * session. onDestroy removes the foreground listener and logs chat out. Bus events handled here
 * drive logout on ReLoginEvent, IM reconnection, matched conversations, FCM token registration and
 * the tab badge.
 */
package com.peltarel.life.feter.business.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.NewMatchedEvent
import com.peltarel.life.feter.busevent.ReLoginEvent
import com.peltarel.life.feter.busevent.ReconnectionIMEvent
import com.peltarel.life.feter.busevent.RefreshBadgeUIEvent
import com.peltarel.life.feter.busevent.RefreshFcmTokenEvent
import com.peltarel.life.feter.business.account.AccountFragment
import com.peltarel.life.feter.business.account.guide.CardGuideDialog
import com.peltarel.life.feter.business.cardstack.CardStackFragment
import com.peltarel.life.feter.business.contact.ContactFragment
import com.peltarel.life.feter.business.feed.FeedFragment
import com.peltarel.life.feter.business.main.model.VersionModel
import com.peltarel.life.feter.common.ForegroundCallbacks
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.hwangjr.rxbus.annotation.Subscribe
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ui.BaseFragment
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Home shell of MainActivity: the four tabs (account, card stack, feed, chats and likes) as child
 * fragments under a bottom tab bar, plus the start-up work of MainViewModel and the chat login.
 */
class MainFragment : BaseFragment() {

    /**
     * Tab indices match positions in tabIds and the "tab<index>" fragment tags.
     */
    companion object {
        const val TAB_ACCOUNT = 0
        const val TAB_CARD_STACK = 1
        const val TAB_FEED = 2
        const val TAB_CONTACT = 3
        private const val KEY_CURRENT_TAB = "current_tab"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var chatManager: ChatManager

    /**
     * Lazy, so viewModelFactory has been injected in onAttach before the first use.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Forwards app foreground and background changes to the view model; it is held in a field so
     * the same instance can be removed in onDestroy.
     */
    private val foregroundListener = object : ForegroundCallbacks.Listener {
        override fun onBecameForeground() {
            viewModel.onBecameForeground()
        }

        override fun onBecameBackground() {
            viewModel.onBecameBackground()
        }
    }

    private val tabIds = intArrayOf(R.id.tabAccount, R.id.tabBrowse, R.id.tabFeed, R.id.tabMessages)
    /**
     * Stays -1 until the first selectTab, so that first call always goes ahead and has nothing to
     * hide.
     */
    var currentTab = -1
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun useEventBus(): Boolean = true

    override fun init(savedInstanceState: Bundle?) {
        tabIds.forEachIndexed { index, id ->
            requireView().findViewById<View>(id).setOnClickListener { selectTab(index) }
        }
        // After recreation the saved tab is reopened, otherwise the card stack; fragments restored
        // by the FragmentManager are found again by tag, so selectTab shows them instead of adding
        // duplicates.
        selectTab(savedInstanceState?.getInt(KEY_CURRENT_TAB) ?: TAB_CARD_STACK)
        refreshBadge()

        // The view model observes this fragment's lifecycle, while the version result is observed
        // with the view's lifecycle so the dialog only appears while the view exists.
        lifecycle.addObserver(viewModel)
        viewModel.checkVersion.observe(viewLifecycleOwner, Observer { showVersionDialog(it) })
        viewModel.init()
        ForegroundCallbacks.get()?.addListener(foregroundListener)
        val userStore = viewModel.userDataManager.userStore
        // Logs chat in with the stored user id and session id; onDestroy ends this session with
        // loginOut.
        chatManager.login(userStore.usrId, userStore.sessionId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that recreation reopens the same tab.
        outState.putInt(KEY_CURRENT_TAB, currentTab)
    }

    /** FeedFragment starts its screens through the activity, so their results come here: its tab gets them. */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        (tabFragment(TAB_FEED) as? FeedFragment)?.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        ForegroundCallbacks.get()?.removeListener(foregroundListener)
        // Ends the chat session that init started.
        chatManager.loginOut()
        super.onDestroy()
    }

    /**
     * Shows the tab at index (TAB_ACCOUNT..TAB_CONTACT), creating its fragment on first use, and
     * hides the one shown before.
     */
    fun selectTab(index: Int) {
        // Reselecting the current tab, or any index outside 0..3, does nothing.
        if (index == currentTab || index !in tabIds.indices) return
        val transaction = childFragmentManager.beginTransaction()
        // On the first call currentTab is -1, so there is no fragment to hide.
        tabFragment(currentTab)?.let { transaction.hide(it) }
        val target = tabFragment(index)
        if (target == null) {
            // Tagged "tab<index>" so tabFragment can find it on later selections.
            transaction.add(R.id.tabContainer, newTabFragment(index), "tab$index")
        } else {
            transaction.show(target)
        }
        // Committed synchronously so later tabFragment lookups see the change at once; allowing
        // state loss lets a tap after the state is saved still switch tabs.
        transaction.commitNowAllowingStateLoss()
        currentTab = index
        // Marks only the chosen tab's button as selected.
        tabIds.forEachIndexed { i, id ->
            requireView().findViewById<View>(id).isSelected = i == index
        }
    }

    private fun tabFragment(index: Int): Fragment? = childFragmentManager.findFragmentByTag("tab$index")

    /**
     * Any index other than 0, 1 or 2 gets ContactFragment; selectTab only ever passes 0..3.
     */
    private fun newTabFragment(index: Int): Fragment = when (index) {
        TAB_ACCOUNT -> AccountFragment()
        TAB_CARD_STACK -> CardStackFragment()
        TAB_FEED -> FeedFragment()
        else -> ContactFragment()
    }

    /**
     * The swipe guide shows once per install, the first time the card stack has cards.
     */
    fun showGuideCardDialog() {
        // The flag is cleared before the dialog is shown, so it appears at most once; isAdded
        // keeps it from going through a detached fragment's manager.
        if (CacheStore.guideCardEnable && isAdded) {
            CacheStore.guideCardEnable = false
            CardGuideDialog().showDialog(childFragmentManager)
        }
    }

    /**
     * Offers the update when the server has a newer version; below lowest_ver it can't be put off.
     */
    private fun showVersionDialog(model: VersionModel) {
        val current = AndroidUtils.getVersionName(mActivity)
        // Example: server "1.10.0" against installed "1.9" gives a positive difference at the
        // second part, so the dialog shows; an equal or older server version returns here.
        if (compareVersion(model.curVersion, current) <= 0) return
        // Forced when the installed version is below lowestVersion: there is no "later" action,
        // the update action leaves the dialog open, and back presses or outside taps cannot cancel
        // it.
        val force = compareVersion(model.lowestVersion, current) > 0
        val builder = QMUIDialog.MessageDialogBuilder(mActivity)
            .setTitle(R.string.new_version_title)
            .setMessage(model.descr)
        if (!force) {
            builder.addAutoDismissAction(R.string.update_later)
        }
        builder.addAction(getString(R.string.update_now)) { dialog, _ ->
            if (!force) dialog.dismiss()
            Navigator.gotoMarket(mActivity, model.downloadUrl)
        }
        builder.setCancelable(!force)
        builder.setCanceledOnTouchOutside(!force)
        builder.show()
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"); a missing part is 0. */
    private fun compareVersion(a: String?, b: String?): Int {
        // Non-numeric parts such as "3-beta" count as 0, and a null or empty name becomes a single
        // 0 part.
        val left = a.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        val right = b.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            // Returns the first nonzero difference; for example, "2.0" against "2" compares 2 - 2,
            // then 0 - 0, and gives 0.
            val diff = left.getOrElse(i) { 0 } - right.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    /** New matches and likes show as a count on the chats and likes tab. */
    private fun refreshBadge() {
        val badge = viewModel.userDataManager.userStore.badgeCount
        // Sum of new matches and new likes from the cached badge counts; the badge is GONE at
        // zero.
        val count = badge.newMatchCnt + badge.newLikedMeCnt
        // view?. ignores events that arrive while no view exists.
        view?.findViewById<TextView>(R.id.tvMessagesBadge)?.apply {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    @Subscribe
    fun reLogin(event: ReLoginEvent) {
        // Every request answered while blocked posts this event; only the first one logs out.
        if (!viewModel.userDataManager.isLogin()) return
        // Ends the chat session first, then clears the local login, then sends the activity to the
        // logged-out flow.
        chatManager.loginOut()
        viewModel.userDataManager.logout()
        Navigator.accountLogout(mActivity)
    }

    @Subscribe
    fun reconnectIM(event: ReconnectionIMEvent) {
        // Reconnects chat with the session id currently stored.
        chatManager.reConnect(viewModel.userDataManager.userStore.sessionId)
    }

    @Subscribe
    fun newMatched(event: NewMatchedEvent) {
        // Creates a conversation for the newly matched user carried by the event.
        chatManager.createMatchedConversation(event.user)
    }

    @Subscribe
    fun refreshFcmToken(event: RefreshFcmTokenEvent) {
        // Passes the new push token to the view model for registration.
        viewModel.registerFcmToken(event.token)
    }

    @Subscribe
    fun refreshBadgeUI(event: RefreshBadgeUIEvent) {
        // Same badge redraw as in init.
        refreshBadge()
    }
}
