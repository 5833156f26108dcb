package com.peltarel.life.feter.business.main

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.chibatching.kotpref.Kotpref
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import com.peltarel.life.feter.App
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.ReLoginEvent
import com.peltarel.life.feter.business.splash.SplashActivity
import com.quavimex.base.bus.EventBusManager
import com.peltarel.life.feter.business.account.AccountFragment
import com.peltarel.life.feter.business.cardstack.CardStackFragment
import com.peltarel.life.feter.common.ForegroundCallbacks
import com.peltarel.life.feter.injection.DaggerAppComponent
import com.peltarel.life.feter.injection.GlobalConfigModule
import com.peltarel.life.feter.injection.appComponent
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.BaseApp
import com.quavimex.base.http.log.RequestInterceptor
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app graph with an unreachable loopback base URL and no network, so nothing leaves the test. */
class MainTestApp : Application(), HasAndroidInjector {
    private val holder = App()

    override fun onCreate() {
        super.onCreate()
        BaseApp.instance = this
        SoLoader.setInTestMode()
        Fresco.initialize(this)
        Kotpref.init(this)
        Realm.init(this)
        ForegroundCallbacks.init(this)
        shadowOf(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        appComponent = DaggerAppComponent.builder().application(this)
            .globalConfigModule(GlobalConfigModule.Builder().baseurl("http://127.0.0.1:9/")
                .printHttpLogLevel(RequestInterceptor.Level.NONE).build())
            .build()
        appComponent.inject(holder)
    }

    override fun androidInjector(): AndroidInjector<Any> = holder.androidInjector
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class MainFragmentTest {

    @Test
    fun loggedInUserSeesTheTabsAndSelectTabSwitchesThem() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        UserDataManager.instance.userStore.usrId = "42"
        UserDataManager.instance.userStore.sessionId = "s1"

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.findFragment(MainFragment::class.java)!!

        // The card stack is the tab shown first (tab 1, the one "Browse" selects).
        assertEquals(MainFragment.TAB_CARD_STACK, main.currentTab)
        val cards = main.childFragmentManager.fragments.single()
        assertTrue(cards is CardStackFragment)
        assertTrue(activity.findViewById<View>(R.id.tabBrowse).isSelected)

        activity.findViewById<View>(R.id.tabAccount).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainFragment.TAB_ACCOUNT, main.currentTab)
        val account = main.childFragmentManager.fragments.first { it is AccountFragment }
        assertFalse(account.isHidden)
        assertTrue(cards.isHidden)
        assertFalse(activity.findViewById<View>(R.id.tabBrowse).isSelected)

        main.selectTab(MainFragment.TAB_CARD_STACK)
        assertFalse(cards.isHidden)
        assertTrue(account.isHidden)
    }

    @Test
    fun reLoginEventLogsOutAndOpensTheSplashScreenOnce() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        UserDataManager.instance.userStore.usrId = "42"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        EventBusManager.getInstance().post(ReLoginEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserDataManager.instance.isLogin())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Blocked accounts post the event on every response; the later ones change nothing.
        EventBusManager.getInstance().post(ReLoginEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
