/*
 * Tests the main fragment through the app as a signed-in user. The first test checks what start-up
 * loads, which tab shows first and how tabs switch. Tab switching shows and hides child fragments,
 * and a child is added when its tab is first chosen. The second test checks that an ended session
 * leads to a single start of the splash screen.
 */
package com.peltarel.life.feter.business.main

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.MainScreenTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.StubUsers
import com.peltarel.life.feter.business.account.AccountFragment
import com.peltarel.life.feter.business.cardstack.CardStackFragment
import com.peltarel.life.feter.business.splash.SplashActivity
import com.peltarel.life.feter.manager.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest : MainScreenTest() {

    @Test
    fun loggedInUserSeesTheTabsAndTheStartUpRefreshesTheUser() {
        // The name Ann is set at sign-up and then changed to Anna on the server only, so the app
        // can learn Anna only from the start-up refresh.
        val me = StubUsers.signUp("username" to "Ann")
        me.post("/api/user/update", "username" to "Anna")
        val activity = startMain(me).get()
        val main = activity.findFragment(MainFragment::class.java)!!

        // The start-up refresh (user/refresh) stores what the server holds now.
        StubUsers.waitFor("user/refresh") { UserDataManager.instance.userStore.username == "Anna" }
        // The server's cur_ver is the app's own version (the manifest's versionName): no update dialog.
        val versions = ViewModelProvider(main).get(MainViewModel::class.java).checkVersion
        // The version answer must have arrived before the missing dialog means anything.
        StubUsers.waitFor("cur_ver") { versions.value != null }
        val update = activity.getString(R.string.new_version_title)
        // A dialog counts only while showing and when some visible text contains the update title.
        assertFalse(ShadowDialog.getShownDialogs().any { dialog ->
            dialog.isShowing && AppHost.visibleTexts(dialog.window!!.decorView).any { update in it } })

        // The card stack is the tab shown first (tab 1, the one "Browse" selects).
        assertEquals(MainFragment.TAB_CARD_STACK, main.currentTab)
        // single() fails if any other tab's fragment was added at start-up.
        val cards = main.childFragmentManager.fragments.single()
        assertTrue(cards is CardStackFragment)
        assertTrue(activity.findViewById<View>(R.id.tabBrowse).isSelected)

        activity.findViewById<View>(R.id.tabAccount).performClick()
        // The account fragment exists only after its tab is chosen.
        val account = main.childFragmentManager.fragments.first { it is AccountFragment }
        assertEquals(MainFragment.TAB_ACCOUNT, main.currentTab)
        // Switching hides the card stack and keeps it added, and does not remove it.
        assertTrue(cards.isHidden && !account.isHidden)
        assertFalse(activity.findViewById<View>(R.id.tabBrowse).isSelected)

        // Switches back through selectTab directly, without tapping a tab.
        main.selectTab(MainFragment.TAB_CARD_STACK)
        assertTrue(!cards.isHidden && account.isHidden)
    }

    @Test
    fun anEndedSessionLogsOutAndOpensTheSplashScreenOnce() {
        val me = StubUsers.signUp()
        // The session is ended before the app starts, so each start-up call meets it.
        me.post("/api/user/logout")
        // Every start-up call is answered with error 99 (re-login); only the first one logs out.
        val activity = startMain(me).get()
        StubUsers.waitFor("logout") { !UserDataManager.instance.isLogin() }
        // Reading nextStartedActivity also takes that start off the queue.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        AppHost.settle()
        // Empty after settle: the calls answered later started the splash screen no more times.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
