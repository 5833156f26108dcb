/*
 * Runs SplashActivity under Robolectric from a logged-out start and checks where it sends each
 * kind of user: to the login screen with its bound views, to MainActivity, or first to the
 * complete-profile screen in HostActivity. Two system properties steer the btnFacebook flow.
 * facebookLogin sets them and the @After method clears them, so one test's account does not carry
 * into the next. post talks to the test server directly, bypassing the app, to put an account into
 * a given state before the app sees it.
 */
package com.peltarel.life.feter.business.splash

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.perfect.PerfectFragment
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.web.WebActivity
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.user.UserDataManager
import com.qmuiteam.qmui.span.QMUITouchableSpan
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTest() {
    /**
     * A getter, so each access reads the manager's current userStore and never one captured when
     * the test was built.
     */
    private val store get() = UserDataManager.instance.userStore

    /**
     * Every test starts logged out; the logged-in test seeds usrId itself.
     */
    @Before fun loggedOut() = UserDataManager.instance.logout()

    @After fun localFacebookAccount() {
        System.clearProperty("feter.facebook.email")
        System.clearProperty("feter.facebook.first_name")
    }

    /**
     * Thin alias that passes the condition to AppHost.waitFor as its check.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = AppHost.waitFor(what, check = condition)

    /**
     * setup() takes the activity through create, start and resume, so the splash logic has already
     * run when this returns.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test fun loggedOutUserGetsTheBoundLoginScreen() {
        val activity = launch()
        val facebook = activity.findViewById<View>(R.id.btnFacebook)
        // The buttons show only once the splash treats the user as logged out, and at that point
        // no activity may have been started.
        waitFor("the login buttons") { facebook.visibility == View.VISIBLE }
        assertNull(shadowOf(activity).nextStartedActivity)

        // The bound text view follows the view model's LiveData.
        val viewModel = activity.findFragment(SplashFragment::class.java)!!.viewModel()
        val terms = activity.findViewById<TextView>(R.id.tvTermsOrPolicy)
        // The view's text must equal the LiveData's current value, which proves the binding and
        // not a fixed layout string.
        assertEquals(viewModel.termsAndPolicy.value.toString(), terms.text.toString())
        assertTrue(terms.text.contains("Privacy Policy"))

        // The bound phone button reaches accountKitLoginOnClickCommand, which opens phone login.
        activity.findViewById<View>(R.id.btnLoginPhone).performClick()
        // Idling the main looper runs the work the click posted, so the start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhoneLoginActivity::class.java.name, started.intent.component!!.className)

        // The Terms and Privacy Policy spans open their pages.
        val text = viewModel.termsAndPolicy.value as Spanned
        // Sorting by span start puts the spans in reading order, so the first must open
        // terms-of-use and the second privacy-policy. Each click starts one WebActivity, and that
        // start is consumed right away.
        val pages = text.getSpans(0, text.length, QMUITouchableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(terms)
            shadowOf(Looper.getMainLooper()).idle()
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, page.component!!.className)
            page.getStringExtra("webUrl")!!
        }
        assertEquals(2, pages.size)
        assertTrue(pages.toString(), pages[0].contains("terms-of-use") && pages[1].contains("privacy-policy"))

        // A value set after binding must still reach the view once the main looper idles.
        viewModel.termsAndPolicy.value = "changed"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("changed", terms.text.toString())
    }

    @Test fun loggedInUserGoesHomeOrFirstToCompleteTheProfile() {
        // A non-empty usrId makes the user logged in. matchGender 2 takes the user home, while 0
        // below first sends the user to complete the profile.
        store.usrId = "j1-user"
        store.matchGender = 2
        val home = launch()
        waitFor("home") { shadowOf(home).peekNextStartedActivityForResult() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
        // The login buttons stay hidden for a logged-in user.
        assertEquals(View.GONE, home.findViewById<View>(R.id.btnFacebook).visibility)

        store.matchGender = 0
        val splash = launch()
        waitFor("the complete-profile screen") { shadowOf(splash).peekNextStartedActivityForResult() != null }
        val perfect = shadowOf(splash).nextStartedActivityForResult
        assertEquals(HostActivity::class.java.name, perfect.intent.component!!.className)
        assertEquals(PerfectFragment::class.java, perfect.intent.getSerializableExtra(Navigator.ACTIVITY_ARGS_CLASS))
        // Home opens once the profile is completed.
        shadowOf(splash).receiveResult(perfect.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivityForResult.intent.component!!.className)
    }

    /**
     * Sets the email and first name the btnFacebook flow will report, launches the splash, and
     * taps the button once it shows.
     */
    private fun facebookLogin(email: String): Activity {
        System.setProperty("feter.facebook.email", email)
        System.setProperty("feter.facebook.first_name", "Fay")
        val activity = launch()
        val facebook = activity.findViewById<View>(R.id.btnFacebook)
        waitFor("the login buttons") { facebook.visibility == View.VISIBLE }
        facebook.performClick()
        return activity
    }

    @Test fun facebookSignUpStoresTheNewUserAndAsksForTheProfile() {
        val activity = facebookLogin("j2-new@example.com")
        waitFor("the login") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(HostActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        // A new account leaves the app logged in, with accountType 1 and the reported first name
        // and email stored.
        assertTrue(store.usrId.isNotEmpty())
        assertEquals(1, store.accountType)
        assertEquals("Fay", store.username)
        assertEquals("j2-new@example.com", store.email)
    }

    /**
     * Sends a form POST straight to the test server, adding a Cookie header only when one is
     * given. Returns the parsed JSON body and the Set-Cookie value cut at its first ';', which is
     * the form the next call's Cookie header needs; the value is null when the reply sets no
     * cookie.
     */
    private fun post(path: String, cookie: String?, vararg form: Pair<String, String>): Pair<JSONObject, String?> {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(AppHost.server.apiUrl() + path).post(body)
            .apply { cookie?.let { header("Cookie", it) } }.build()
        OkHttpClient().newCall(request).execute().use {
            return JSONObject(it.body!!.string()) to it.header("Set-Cookie")?.substringBefore(';')
        }
    }

    @Test fun deactivatedFacebookAccountIsActivatedFromTheDialogThenGoesHome() {
        // A finished profile whose owner deactivated it.
        val (user, cookie) = post("/api/fb_login", null, "access_token" to "t", "email" to "j2-back@example.com")
        post("/api/user/update", cookie, "match_gender" to "2")
        post("/api/user/disable", cookie)

        val activity = facebookLogin("j2-back@example.com")
        val activate = activity.getString(R.string.activate)
        waitFor("the activate dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && find(it, activate) != null } == true }
        // The app is not logged in while the activate dialog is up.
        assertTrue(store.usrId.isEmpty())
        var button = find(ShadowDialog.getLatestDialog(), activate)!!
        // The matched text may sit inside a clickable container, so the search climbs through
        // parents until it reaches a view that takes clicks.
        while (!button.isClickable) button = button.parent as View
        button.performClick()
        // This path uses a plain start, not a start for result like the first-login paths.
        waitFor("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Activation restores the original account: the same usr_id as the first sign-up and the
        // match_gender saved before disabling.
        assertEquals(user.getString("usr_id"), store.usrId)
        assertEquals(2, store.matchGender)
    }

    /**
     * Compares text without regard to case across the whole view tree of the dialog, so a button
     * that shows the string in another case still matches.
     */
    private fun find(dialog: Dialog, text: String): View? =
        AppHost.views(dialog.window!!.decorView).firstOrNull { it is TextView && it.text.toString().equals(text, ignoreCase = true) }
}
