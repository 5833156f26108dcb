/*
 * Tests phone login from typing the number to where the app goes next, against the test server's
 * SMS codes. A number is typed, the send button opens the code screen, and six single-digit boxes
 * plus continue sign in. Before each test the app is logged out and the click guard is cleared.
 * The HTTP helper sets up a returning user directly on the server before the app signs in as that
 * user.
 */
package com.peltarel.life.feter.business.phonelogin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment
import com.peltarel.life.feter.data.ErrorCode
import com.peltarel.life.feter.manager.user.UserDataManager
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : AppTest() {
    /**
     * A getter, so each read goes back to the current user data manager's store.
     */
    private val store get() = UserDataManager.instance.userStore

    @Before fun loggedOut() {
        // Every test must start signed out, whatever an earlier test left.
        UserDataManager.instance.logout()
        AppHost.clearClickGuard()
    }

    private fun waitFor(what: String, condition: () -> Boolean) = AppHost.waitFor(what, check = condition)

    /** Taps a button guarded against fast clicks, after the half second that guard asks for. */
    private fun tap(activity: Activity, id: Int) {
        // Moves the looper clock a second on, past the half-second guard, and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(id).performClick()
    }

    private fun codeScreen(activity: PhoneLoginActivity) =
        activity.supportFragmentManager.findFragmentByTag(EnterCodeFragment::class.java.name)

    /**
     * By default it builds a new login screen. Passing one keeps the same screen for a second
     * send.
     */
    private fun sendCode(number: String,
                         activity: PhoneLoginActivity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()): PhoneLoginActivity {
        // The country code shows as "+ 1" before anything is typed.
        assertEquals("+ 1", activity.findViewById<TextView>(R.id.tvCode).text.toString())
        activity.findViewById<EditText>(R.id.etPhone).setText(number)
        tap(activity, R.id.btnSend)
        waitFor("the code screen") {
            codeScreen(activity)?.view != null
        }
        return activity
    }

    private fun enterCode(activity: Activity, code: String) {
        // Fills the six boxes, one character each, so code must have at least six characters or
        // substring throws.
        listOf(R.id.phone_login_code_1, R.id.phone_login_code_2, R.id.phone_login_code_3,
            R.id.phone_login_code_4, R.id.phone_login_code_5, R.id.phone_login_code_6)
            .forEachIndexed { i, id -> activity.findViewById<EditText>(id).setText(code.substring(i, i + 1)) }
        tap(activity, R.id.btnContinue)
    }

    @Test fun newPhoneUserSignsInWithTheSmsCode() {
        val activity = sendCode("2025550101")
        enterCode(activity, AppHost.server.lastSmsCode())
        waitFor("the login") { activity.isFinishing }
        // A new user goes back to the splash screen, which asks for the profile first.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(store.usrId.isNotEmpty())
        assertEquals(2, store.accountType)
        assertEquals("12025550101", store.phone)
    }

    /**
     * Posts a form with an optional cookie. It returns the new Set-Cookie up to its first ';', for
     * example "fsid=abc" from "fsid=abc; Path=/", or else the cookie it was given. Chaining the
     * result therefore keeps the latest session.
     */
    private fun post(path: String, cookie: String?, vararg form: Pair<String, String>): String? {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(AppHost.server.apiUrl() + path).post(body)
            .apply { cookie?.let { header("Cookie", it) } }.build()
        // A new client is built for each call.
        OkHttpClient().newCall(request).execute().use { return it.header("Set-Cookie")?.substringBefore(';') ?: cookie }
    }

    @Test fun wrongCodeShowsTheErrorThenTheRightCodeTakesAReturningUserHome() {
        // A returning user with a finished profile.
        val smsSession = post("/api/send_sms/v1", null)
        // Signs in under the session that send_sms set, using the code just sent.
        val session = post("/api/sms_reg", smsSession, "phone" to "12025550102", "code" to AppHost.server.lastSmsCode())
        // Sets a profile field over HTTP, which the app later shows it has loaded from the server.
        post("/api/user/update", session, "match_gender" to "2")

        val activity = sendCode("2025550102")
        val code = AppHost.server.lastSmsCode()
        // Changes every digit to the next one, with 9 wrapping to 0, so "123459" becomes "234560".
        // No digit matches, so the code is always wrong.
        enterCode(activity, code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == ErrorCode.errorCodeToString(ErrorCode.PhoneNumberCodeError) }
        // The failed code signs nobody in.
        assertTrue(store.usrId.isEmpty())

        // The same activity gets the real code, sent before the failed try.
        enterCode(activity, code)
        // Play services' phone number hint picker, which nothing answers here, was started before.
        waitFor("home") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // The match_gender value set over HTTP reached the app's store.
        assertEquals(2, store.matchGender)
    }

    @Test fun invalidNumberIsRefusedAndTheSameNumberIsNotTextedTwiceWithinTwoMinutes() {
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        // Five digits, which the app refuses without opening the code screen.
        activity.findViewById<EditText>(R.id.etPhone).setText("20255")
        tap(activity, R.id.btnSend)
        assertEquals(activity.getString(R.string.phone_login_number_is_invalid), ShadowToast.getTextOfLatestToast())
        assertNull(codeScreen(activity))

        // The same activity is reused after the refusal.
        sendCode("2025550103", activity)
        val code = AppHost.server.lastSmsCode()
        // Leaves the code screen, and the idle lets the back stack pop before the check.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(codeScreen(activity))
        // Sending again reopens the code screen without a new SMS.
        tap(activity, R.id.btnSend)
        waitFor("the code screen") { codeScreen(activity)?.view != null }
        // The server's last code is unchanged, so no second SMS went out.
        assertEquals(code, AppHost.server.lastSmsCode())
        enterCode(activity, code)
        waitFor("the login") { activity.isFinishing }
        // The stored phone carries the country code 1 in front of the typed number.
        assertEquals("12025550103", store.phone)
    }
}
