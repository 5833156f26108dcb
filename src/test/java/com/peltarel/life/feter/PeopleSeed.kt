/*
 * Creates accounts on the stub server for tests. Other people are signed up by posting the SMS
 * forms directly with OkHttp. The app's own user signs in through PhoneLoginActivity's view model,
 * then gets a profile and location over HTTP. The session travels as the fsid cookie, read from
 * Set-Cookie at sign-up and sent on later calls. AppHost must already have started the server.
 */
package com.peltarel.life.feter

import android.os.Looper
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment
import com.peltarel.life.feter.manager.user.UserDataManager
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicLong

/** Accounts on the stand-in server for the discovery/profile/plus tests: other people over plain HTTP, the app's own user through its phone login. */
object PeopleSeed {
    private val http = OkHttpClient()
    /**
     * Seeded at 4,400,000,000 plus System.nanoTime modulo 100,000,000, then incremented for each
     * account, so every account in a run gets a new number.
     */
    private val phones = AtomicLong(4_400_000_000L + System.nanoTime() % 100_000_000L)

    class Account(val id: String, val session: String) {
        fun post(path: String, vararg fields: Pair<String, Any>): JSONObject = call(session, path, *fields).first

        fun upload(path: String, bytes: ByteArray) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "p.png", bytes.toRequestBody("image/png".toMediaType())).build()
            http.newCall(Request.Builder().url(AppHost.server.apiUrl() + path).header("Cookie", "fsid=$session").post(body).build()).execute().close()
        }
    }

    private fun call(session: String?, path: String, vararg fields: Pair<String, Any>): Pair<JSONObject, String?> {
        val body = if (fields.isEmpty()) "".toRequestBody() else
            FormBody.Builder().apply { fields.forEach { add(it.first, it.second.toString()) } }.build()
        val request = Request.Builder().url(AppHost.server.apiUrl() + path).post(body)
        if (session != null) request.header("Cookie", "fsid=$session")
        http.newCall(request.build()).execute().use { response ->
            val cookie = response.header("Set-Cookie")?.substringAfter("fsid=")?.substringBefore(';')
            return JSONObject(response.body!!.string()) to cookie
        }
    }

    private fun profile(account: Account, gender: Int, lat: Double, lon: Double) {
        // Sends a name built from the id, a fixed birthday and match_gender 3, then sends the
        // coordinates in a second call.
        account.post("/api/user/update", "username" to "u${account.id}", "birthday" to "1990-01-15",
            "gender" to gender, "match_gender" to 3)
        account.post("/api/user/update_location", "latitude" to lat, "longitude" to lon)
    }

    /** Someone else: signed up by SMS, a completed profile (looking for both genders) at [lat],[lon]. */
    fun person(gender: Int, lat: Double, lon: Double): Account {
        // send_sms is called without a cookie, and its Set-Cookie opens the session that sms_reg
        // must carry. sms_reg answers with the account id and a new session.
        val smsSession = call(null, "/api/send_sms/v1").second
        val (user, session) = call(smsSession, "/api/sms_reg", "phone" to phones.incrementAndGet(), "code" to AppHost.server.lastSmsCode())
        return Account(user.getString("usr_id"), session!!).also { profile(it, gender, lat, lon) }
    }

    /** The app's user: signed in through PhoneLoginActivity's view model, then given a completed profile and refreshed into UserStore. */
    fun appUser(gender: Int, lat: Double, lon: Double): Account {
        val screen = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup()
        val activity = screen.get()
        val login = activity.viewModel
        login.sendCode("1555", "US")
        // sendCode replies on io threads. The appearance of EnterCodeFragment shows that the code
        // was sent, so lastSmsCode is read only after it.
        waitFor { activity.supportFragmentManager.fragments.any { it is EnterCodeFragment } }
        val phone = phones.incrementAndGet().toString()
        login.phoneLogin(phone, AppHost.server.lastSmsCode())
        val store = UserDataManager.instance.userStore
        // Waits until the store holds this phone, so that a session left by an earlier login does
        // not count.
        waitFor { store.sessionId.isNotEmpty() && store.phone == phone }
        screen.pause().stop().destroy()
        val me = Account(store.usrId, store.sessionId)
        profile(me, gender, lat, lon)
        // Refreshes so that UserStore holds the profile just sent rather than the one saved at
        // login.
        UserDataManager.instance.parseSaveUser(me.post("/api/user/refresh"))
        return me
    }

    /** Runs the main looper until [done] holds (network replies come on RxJava's io threads). */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) = AppHost.waitFor("a condition", timeoutMs, done)
}
