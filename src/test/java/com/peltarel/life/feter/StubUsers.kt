package com.peltarel.life.feter

import android.Manifest
import android.os.Looper
import com.peltarel.life.feter.business.main.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.peltarel.life.feter.manager.user.UserDataManager
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Users of the backend stand-in made with a plain client (a phone sign-up), and the app signed in as one. */
object StubUsers {
    class User(val id: String, val cookie: String, val json: JSONObject) {
        /** What the chat server pushed to this user's open socket. */
        val received = CopyOnWriteArrayList<JSONObject>()
        private var socket: WebSocket? = null

        /** POSTs a form as this user; returns the reply. */
        fun post(path: String, vararg form: Pair<String, Any>): JSONObject = call(path, cookie, *form).second

        /** Opens this user's chat socket (the session id is its credential). */
        fun connect(): User {
            val opened = CountDownLatch(1)
            socket = client.newWebSocket(Request.Builder().url(String.format(AppHost.server.imUrl(), cookie)).build(),
                object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) = opened.countDown()
                    override fun onMessage(webSocket: WebSocket, text: String) { received.add(JSONObject(text)) }
                })
            check(opened.await(5, TimeUnit.SECONDS)) { "chat socket did not open" }
            return this
        }

        /** Sends [text] to [to] over the chat socket and waits for its receipt. */
        fun say(to: User, text: String) {
            val id = "t${System.nanoTime()}"
            socket!!.send(JSONObject().put("command", "message").put("message_id", id).put("prof_id", to.id)
                .put("message", text).put("type", 0).toString())
            waitFor("receipt") { received.any { it.optString("message_id") == id } }
        }
    }

    private val client = OkHttpClient()
    private var next = System.nanoTime() % 1_000_000

    private fun call(path: String, cookie: String?, vararg form: Pair<String, Any>): Pair<String?, JSONObject> {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second.toString()) } }.build()
        val request = Request.Builder().url(AppHost.server.apiUrl() + path).post(body)
        cookie?.let { request.header("Cookie", "fsid=$it") }
        client.newCall(request.build()).execute().use { r ->
            val set = r.header("Set-Cookie")?.substringAfter("fsid=")?.substringBefore(';')
            return set to JSONObject(r.body!!.string())
        }
    }

    /** A new account with a unique phone number and the given profile fields. */
    fun signUp(vararg profile: Pair<String, Any>): User {
        val cookie = call("/api/send_sms/v1", null).first!!
        val json = call("/api/sms_reg", cookie, "phone" to "555${next++}", "code" to AppHost.server.lastSmsCode()).second
        val user = User(json.getString("usr_id"), json.getString("session_id"), json)
        if (profile.isNotEmpty()) user.post("/api/user/update", *profile)
        return user
    }

    /** Two users who liked each other. */
    fun match(a: User, b: User) {
        a.post("/api/like_user", "prof_id" to b.id)
        b.post("/api/like_user", "prof_id" to a.id)
    }

    /** The app as [user]: the stored user and the session cookie, as a login leaves them. */
    fun logInApp(user: User) {
        UserDataManager.instance.parseSaveUser(user.json)
        val url = AppHost.server.apiUrl().toHttpUrl()
        SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()).saveAll(listOf(Cookie.Builder()
            .name("fsid").value(user.cookie).hostOnlyDomain(url.host).path("/")
            .expiresAt(System.currentTimeMillis() + 3_600_000).build()))
    }

    /** Runs the main looper until [check] holds (network calls finish on io threads). */
    fun waitFor(what: String, check: () -> Boolean) = AppHost.waitFor(what, check = check)
}

/** Tests that open the home screen signed in as a stand-in user; the screens close after each test. */
abstract class MainScreenTest : AppTest() {
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before fun clickGuard() = AppHost.clearClickGuard()

    @After fun closeScreens() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    /** MainActivity with [user] signed in (location granted, so no permission screen). */
    fun startMain(user: StubUsers.User? = null): ActivityController<MainActivity> {
        user?.let { StubUsers.logInApp(it) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
    }
}
