/*
 * Tests the email screen reached from settings against the test server. A logged-in user enters an
 * address and sends it. The result is checked on the server, in UserStore, in the settings row and
 * in LoginCacheStore.sendEmailCount, which counts the verification sends. The second test stores
 * the address first, so sending it again only resends the mail. It then sets the count to the
 * limit to see a send refused with a toast.
 */
package com.peltarel.life.feter.business.account.email

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.setting.SettingFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the top bar fits its title by measuring text
class EmailFragmentTest : AppTest() {
    private val store = UserDataManager.instance.userStore

    /** Settings, then its "Email" row, as the app gets there. */
    private fun openFromSettings(): HostActivity {
        LoginCacheStore.sendEmailCount = 0 // the store object outlives the app of an earlier test
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, SettingFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        StubLogin.waitFor("settings shown") { activity.findFragment(SettingFragment::class.java)?.view != null }
        activity.findViewById<View>(R.id.btnEmail).performClick()
        StubLogin.waitFor("email shown") { activity.findFragment(EmailFragment::class.java)?.view != null }
        return activity
    }

    @Test
    fun newAddressIsSavedOnTheServerAndShownInSettings() {
        StubLogin.login()
        val activity = openFromSettings()
        // Putting usrId in the address makes it unique to the fresh account that each login
        // creates.
        val address = "t6.${store.usrId}@mail.example"
        AppHost.first<EditText>(activity.findFragment(EmailFragment::class.java)!!.requireView())!!.setText(address)
        activity.findViewById<View>(R.id.btnSend).performClick()

        // A successful send closes the email screen and returns to settings. Only then are the
        // server, store, row text and counter compared.
        StubLogin.waitFor("back in settings") { activity.findFragment(EmailFragment::class.java) == null }
        assertEquals(address, StubLogin.post("user/refresh").getString("email"))
        assertEquals(address, store.email)
        assertEquals(address, activity.findViewById<TextView>(R.id.tvEmail).text.toString())
        assertEquals(1, LoginCacheStore.sendEmailCount)
    }

    @Test
    fun sameAddressResendsTheVerificationMailAndTwoSendsADayAreTheLimit() {
        StubLogin.login()
        val address = "t6.${store.usrId}@mail.example"
        // Stores the address on the server and locally first, so the screen opens already filled
        // with it and a send counts as a resend.
        StubLogin.post("user/update_email", "email" to address)
        store.email = address
        val activity = openFromSettings()
        val email = activity.findFragment(EmailFragment::class.java)!!
        assertEquals(address, AppHost.first<EditText>(email.requireView())!!.text.toString())

        activity.findViewById<View>(R.id.btnSend).performClick()
        val sent = activity.getString(R.string.verification_email_sent_tips)
        StubLogin.waitFor("sent tip") { activity.findViewById<TextView>(R.id.tvTips).text.toString() == sent }
        // After a send the button is left disabled.
        assertFalse(activity.findViewById<View>(R.id.btnSend).isEnabled)
        assertEquals(1, LoginCacheStore.sendEmailCount)

        // Setting the count to 2 reaches the limit. The toast is checked right after the click
        // with no wait, so the limit is applied on the click itself, and the count must stay at 2.
        LoginCacheStore.sendEmailCount = 2
        activity.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(activity.getString(R.string.max_send_email_error_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(2, LoginCacheStore.sendEmailCount)
    }
}
