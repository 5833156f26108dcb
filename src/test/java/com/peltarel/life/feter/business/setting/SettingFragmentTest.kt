/*
 * Drives the settings screen under Robolectric, hosted in HostActivity, against the stub server
 * that StubLogin talks to. Each test opens the screen with open(), acts on its views, and checks
 * where the change landed: the local user store, the server's reply to user/refresh, or the
 * intents and fragments the screen starts. startedIntent removes chooser wrappers so the
 * assertions see the inner intent. The last two tests end the session in two ways: with the logout
 * button, or by the server answering a later call with error code 99.
 */
package com.peltarel.life.feter.business.setting

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.peltarel.life.feter.App
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.business.splash.SplashActivity
import com.peltarel.life.feter.business.web.WebActivity
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the top bar fits its title by measuring text
class SettingFragmentTest : AppTest() {
    /**
     * Captured once when the test instance is built, so every read and write in a test goes
     * through this same store object.
     */
    private val store = UserDataManager.instance.userStore

    /**
     * Logs in through StubLogin unless login is false; tests that log in and seed the store
     * themselves pass false. The intent names SettingFragment as the class HostActivity should
     * host. The method returns only after that fragment has a view, so callers can look up its
     * views at once.
     */
    private fun open(login: Boolean = true): HostActivity {
        if (login) StubLogin.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, SettingFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        StubLogin.waitFor("settings shown") { activity.findFragment(SettingFragment::class.java)?.view != null }
        return activity
    }

    /**
     * Takes the next intent the shadow recorded, so each call consumes one start. Something must
     * have been started, because a null intent fails on the action check.
     */
    private fun startedIntent(activity: HostActivity): Intent {
        var started = shadowOf(activity).nextStartedActivity
        // Robolectric resolves no outside app, so Navigator wraps mail and share intents in a chooser.
        while (started.action == Intent.ACTION_CHOOSER) started = started.getParcelableExtra(Intent.EXTRA_INTENT)!!
        return started
    }

    @Test
    fun switchSendsItsSettingToTheServerAndTheInjectedFragmentHasItsFactory() {
        val activity = open()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(activity.findFragment(SettingFragment::class.java)!!.viewModelFactory)
        // Match notifications are on (1) in the local store before any click.
        assertEquals(1, store.settings.matchNotification)
        // Each switch has its caption beside it; the version shown is the manifest's.
        val captions = listOf(R.id.switchShowMutualMatches, R.id.switchShow, R.id.switchMatches, R.id.switchMessages, R.id.switchLikes)
            .map { AppHost.visibleTexts(activity.findViewById<View>(it).parent as View).single() }
        assertEquals(listOf("Show mutual friends", "Show my profile", "New matches", "Messages", "Likes"), captions)
        assertEquals("Version 1.5.7", activity.findViewById<TextView>(R.id.tvVersion).text.toString())

        // The condition asks the server through user/refresh, so the test passes only once the
        // click has reached the server, and only then is the local store checked.
        activity.findViewById<View>(R.id.switchMatches).performClick()
        StubLogin.waitFor("server setting off") {
            StubLogin.post("user/refresh").getJSONObject("settings").getInt("match_notification") == 0
        }
        assertEquals(0, store.settings.matchNotification)

        // "Show me in discover" is stored inverted, as hide_from_all.
        activity.findViewById<View>(R.id.switchShow).performClick()
        // One click on the show switch must leave the server's hide_from_all at 1.
        StubLogin.waitFor("hidden on the server") {
            StubLogin.post("user/refresh").getJSONObject("settings").getInt("hide_from_all") == 1
        }
    }

    @Test
    fun doneStoresTheFiltersLocallyAndAsksForANewSearch() {
        // Login comes first and open() is told not to log in again, so the 150 seeded here is the
        // value the screen reads and shows as "150mi".
        StubLogin.login()
        store.maxDistance = 150 // what the search sent last
        val activity = open(login = false)
        assertEquals("150mi", activity.findViewById<TextView>(R.id.tvDistance).text.toString())
        // The age range is bounded to the app's ages, 18..80.
        activity.findViewById<CrystalRangeSeekbar>(R.id.sbAge).setMinStartValue(0f).setMaxStartValue(100f).apply()
        AppHost.settle()
        assertEquals("18  -  80", activity.findViewById<TextView>(R.id.tvAgeRange).text.toString())
        var searches = 0
        // The TRAMPOLINE thread delivers ReSearchEvent on the posting thread, so searches is
        // already counted when the Done click returns.
        val subscriber = object {
            @Subscribe(thread = EventThread.TRAMPOLINE)
            fun onSearch(event: ReSearchEvent) { searches++ }
        }
        EventBusManager.getInstance().register(subscriber)
        // The new filters, distance 120 and ages 25 to 40, only move the seekbars here; the store
        // is expected to hold them only after Done is tapped.
        activity.findViewById<CrystalSeekbar>(R.id.sbDistance).setMinStartValue(120f).apply()
        activity.findViewById<CrystalRangeSeekbar>(R.id.sbAge).setMinStartValue(25f).setMaxStartValue(40f).apply()
        StubLogin.laterTap()
        // Done is found by its label anywhere in the window's view tree. The subscriber is removed
        // right after the tap, so later tests keep no extra handler.
        AppHost.findText(activity.window.decorView, activity.getString(R.string.topbar_done))!!.performClick()
        EventBusManager.getInstance().unregister(subscriber)

        assertEquals(120, store.maxDistance) // what the search sends as search_distance
        assertEquals(25, store.matchMinAge)
        assertEquals(40, store.matchMaxAge)
        // Exactly one ReSearchEvent is posted per Done tap.
        assertEquals(1, searches)
    }

    @Test
    fun resetDislikesOpensPlusForANonMember() {
        val activity = open()
        // A non-member taps reset, so the screen is expected to open PlusFragment instead of
        // resetting.
        assertFalse(UserDataManager.instance.isVip())
        activity.findViewById<View>(R.id.btnReset).performClick()
        StubLogin.waitFor("plus shown") { activity.findFragment(PlusFragment::class.java) != null }
        // The fragment receives 1 as its plus index argument for this entry point.
        assertEquals(1, activity.findFragment(PlusFragment::class.java)!!.arguments!!.getInt(Navigator.FRAGMENT_ARG_PLUS_INDEX))
    }

    @Test
    fun feedbackShareAndTermsStartTheirIntents() {
        val activity = open()
        // The name is set after the screen has opened, yet it shows in the mail subject, so the
        // subject is built when the button is clicked.
        store.username = "ann"
        activity.findViewById<View>(R.id.btnFeedback).performClick()
        // Each startedIntent call consumes one start, so the three clicks are checked in the order
        // they were made.
        val mail = startedIntent(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@app.example", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Feedback from ann/"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("user id:${store.usrId}"))

        activity.findViewById<View>(R.id.btnShare).performClick()
        val share = startedIntent(activity)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Try out this totally fun App. https://www.app.example", share.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.btnTerms).performClick()
        val web = startedIntent(activity)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // startsWith leaves room for query parameters after the page address.
        assertTrue(web.getStringExtra("webUrl")!!.startsWith("https://www.datingapp.example/terms-of-use.html"))
    }

    @Test
    fun logoutEndsTheSessionClearsTheStoresAndShowsSplash() {
        val activity = open()
        // A cached distance other than the default, so the check below shows that logout puts it
        // back to 100.
        LoginCacheStore.distance = 200
        activity.findViewById<View>(R.id.btnLogout).performClick()
        StubLogin.waitFor("logged out") { !UserDataManager.instance.isLogin() }
        val splash = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // With FLAG_ACTIVITY_CLEAR_TASK set, the splash replaces the whole task instead of
        // stacking on top of the settings screen.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(100, LoginCacheStore.distance)
        // After logout the server no longer knows the session, so user/refresh answers with error
        // code 99.
        assertEquals(99, StubLogin.post("user/refresh").getInt("error_code"))
    }

    @Test
    fun aCallAnsweredWithError99SendsTheUserBackToSplash() {
        // MainActivity is built with location permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        StubLogin.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = open(login = false)
        // Ends the session on the server only, so the app still counts itself logged in until its
        // next call.
        StubLogin.post("user/logout") // the session ends on the server side
        // The server answers any call with error code 99 now, and toggling switchLikes makes such
        // a call.
        settings.findViewById<View>(R.id.switchLikes).performClick()
        StubLogin.waitFor("logged out") { !UserDataManager.instance.isLogin() }
        // The splash is started from MainActivity, not from the settings screen that made the
        // failing call.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
