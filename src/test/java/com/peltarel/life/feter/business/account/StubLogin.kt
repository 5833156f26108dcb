package com.peltarel.life.feter.business.account

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.manager.user.UserDataManager
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Test side of the account jobs: signs a new phone user in on the stand-in server the way the
 * phone login does (SMS code, sms_reg, the user saved in UserStore, the session cookie in the
 * app's cookie store) and reads the server's view of that user back over a plain client.
 */
object StubLogin {
    private val http = OkHttpClient()
    private var phones = 61_000_000_000L + java.util.Random().nextInt(1_000_000) * 1000L

    /** Logs a fresh user in; call before the app makes its first request. Returns the user JSON. */
    fun login(): JSONObject {
        val url = (AppHost.server.apiUrl() + "/api/").toHttpUrl()
        val sms = http.newCall(Request.Builder().url(url.resolve("send_sms/v1")!!).post("x".toRequestBody()).build()).execute()
        val cookies = Cookie.parseAll(url, sms.headers)
        sms.close()
        val form = FormBody.Builder().add("phone", (++phones).toString()).add("code", AppHost.server.lastSmsCode()).build()
        val reply = http.newCall(Request.Builder().url(url.resolve("sms_reg")!!).post(form)
            .header("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" }).build()).execute()
        val all = cookies + Cookie.parseAll(url, reply.headers)
        val json = JSONObject(reply.body!!.string())
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))
            .saveFromResponse(url, all)
        UserDataManager.instance.userStore.accountType = 2
        UserDataManager.instance.parseSaveUser(json)
        return json
    }

    /** POSTs [path] with [fields] as the logged-in user (the app's stored cookie) and returns the reply. */
    fun post(path: String, vararg fields: Pair<String, String>): JSONObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val url = (AppHost.server.apiUrl() + "/api/").toHttpUrl()
        val cookies = SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()).loadAll()
        return http.newCall(Request.Builder().url(url.resolve(path)!!).post(form)
            .header("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" }).build()).execute()
            .use { JSONObject(it.body!!.string()) }
    }

    private var taps = 0L

    /**
     * Moves the clock on so the app's guard against double taps (AndroidUtils.checkFastClick) lets the
     * next tap through. Its last tap time outlives each test's clock, so every call goes further on.
     */
    fun laterTap() = ShadowSystemClock.advanceBy(Duration.ofHours(++taps))

    /** Taps [view] as a finger would (AppHost.tap): fails unless it is enabled and shows in the window. */
    fun tap(view: View) {
        AppHost.clearClickGuard()
        AppHost.settle()
        if (!(view.isShown && view.isEnabled && view.getGlobalVisibleRect(Rect()))) throw AssertionError("not on screen to tap: $view")
        AppHost.tap(view)
    }

    /** Taps the view that takes the clicks of the shown text [text] under [root]. */
    fun tapText(root: View, text: String) {
        AppHost.settle()
        var view: View = AppHost.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: throw AssertionError("no \"$text\" shown")
        while (!view.hasOnClickListeners()) view = view.parent as View
        tap(view)
    }

    /** Runs the main looper until [done] holds (network replies come on io threads); fails after 10 s. */
    fun waitFor(what: String, done: () -> Boolean) = AppHost.waitFor(what, check = done)
}
