/*
 * Tests the subscription screen, opened from the main screen, against a test billing store and the
 * server. One test has the store answer an unpaid flow and another has it hold a purchase the
 * server cannot verify; both check that membership stays 0 in the app and on the server. The main
 * screen's controller is kept so it can be taken down after each test, and the test store is reset
 * afterwards.
 */
package com.peltarel.life.feter.business.plus

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.PlayStoreForTests
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.PeopleSeed
import com.peltarel.life.feter.PeopleSeed.waitFor
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.manager.billing.BillingManager
import com.peltarel.life.feter.manager.user.UserDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.quavimex.base.ui.banner.ConvenientBanner

// Native graphics: with the legacy shadows Paint.measureText ignores the text size, and the top
// bar's title-shrinking loop (initTopbar) never ends.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlusFlowTest : AppTest() {
    // Destroyed after the test so its fragments leave the app-wide event bus.
    private var screen: ActivityController<MainActivity>? = null

    /**
     * Runs the lifecycle down in order to destroy, and does nothing when no screen was built.
     */
    @After fun closeScreen() { screen?.pause()?.stop()?.destroy() }


    @After fun tearDown() = PlayStoreForTests.reset()

    private fun openPlus(): Pair<PeopleSeed.Account, PlusFragment> {
        // Creates the account that the app runs as, before the main screen starts.
        val me = PeopleSeed.appUser(1, 52.52, 13.40)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        // Opens the subscription screen from the main fragment with 0 as the second argument.
        Navigator.openPlusFragment(activity.findFragment(MainFragment::class.java)!!, 0)
        waitFor { activity.findFragment(PlusFragment::class.java)?.view != null }
        return me to activity.findFragment(PlusFragment::class.java)!!
    }

    /**
     * Asks the server for the user's current membership, not the app's copy.
     */
    private fun membership(me: PeopleSeed.Account) = me.post("/api/user/refresh").getInt("membership")

    @Test fun subscribingWhileTheStoreAnswersUnpaidMakesNoMember() {
        val (me, plus) = openPlus()
        val price = plus.requireView().findViewById<TextView>(R.id.tvPrice)
        // The price text shows that the store answered the product query.
        waitFor { price.text.contains("$9.99") } // the store lists the subscription the app asks for

        plus.requireView().findViewById<View>(R.id.btnSubscribe).performClick()
        // The flow ends unpaid (BILLING_UNAVAILABLE) and the app says so.
        val said = "Billing API version is not supported for the type requested"
        waitFor { ShadowDialog.getLatestDialog()?.let { AppHost.visibleTexts(it.window!!.decorView).contains(said) } == true }
        // Membership is 0 both in the app's store and on the server.
        assertEquals(0, UserDataManager.instance.userStore.membership)
        assertEquals(0, membership(me))
    }

    @Test fun aPurchaseTheServerCannotVerifyIsShownAsInvalidAndGrantsNothing() {
        // Set before the screen opens, so the owned purchase is found when the app queries the
        // store.
        PlayStoreForTests.own(BillingManager.SKU_SUBS, "token-from-nowhere")
        val (me, _) = openPlus()
        val invalid = RuntimeEnvironment.getApplication().getString(R.string.payment_is_invalid)
        waitFor { ShadowToast.getTextOfLatestToast() == invalid }
        assertEquals(0, UserDataManager.instance.userStore.membership)
        assertEquals(0, membership(me))
    }

    @Test fun theBannerPagesFollowTheViewWhenItIsRecreated() {
        val (_, plus) = openPlus()
        // Detaching and reattaching destroys and rebuilds the fragment's view while the fragment
        // itself stays.
        plus.parentFragmentManager.beginTransaction().detach(plus).commitNow()
        plus.parentFragmentManager.beginTransaction().attach(plus).commitNow()
        val banner = plus.requireView().findViewById<ConvenientBanner<*>>(R.id.banner)
        // The rebuilt banner must again have three pages.
        assertEquals(3, banner.viewPager.adapter?.count)
    }
}
