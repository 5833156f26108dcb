/*
 * Each test queues JSON replies on a MockWebServer with reply() and makes one or two calls through
 * the small Api interface. It then checks what the app's global handler did on the way: whether a
 * nonzero error code reaches the caller's error callback, whether code 99 posts ReLoginEvent, and
 * which requests have app_type added to their form. setUp builds a fresh client and Retrofit for
 * each test from the app's module providers.
 */
package com.peltarel.life.feter.common

import com.chibatching.kotpref.Kotpref
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.peltarel.life.feter.busevent.ReLoginEvent
import com.peltarel.life.feter.data.ApiResponse
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.injection.ClientModule
import com.peltarel.life.feter.injection.GlobalConfigModule
import com.quavimex.base.BaseApp
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.http.log.RequestInterceptor
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's HTTP stack as AppComponentManager configures it, with GlobalHttpHandlerImpl, against a local server. */
@RunWith(RobolectricTestRunner::class)
class HttpJobsTest {
    /**
     * A single form endpoint whose last path segment is chosen per call, so the same method can
     * reach both update and send_sms.
     */
    interface Api {
        @FormUrlEncoded
        @POST("user/{path}")
        fun post(@retrofit2.http.Path("path") path: String, @Field("phone") phone: String): Observable<ApiResponse>
    }

    private val server = MockWebServer()
    private lateinit var api: Api

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        BaseApp.instance = app
        Kotpref.init(app)
        val config = GlobalConfigModule.Builder().baseurl(server.url("/").toString())
            .printHttpLogLevel(RequestInterceptor.Level.NONE).globalHttpHandler(GlobalHttpHandlerImpl(app)).build()
        val module = ClientModule()
        val handler = config.provideGlobalHttpHandler()
        // The same handler reaches the client twice, once inside the interceptor and once
        // directly, matching how provideClient receives it.
        val client = module.provideClient(app, config.provideOkhttpConfiguration(), OkHttpClient.Builder(),
            module.provideInterceptor(handler, config.provideFormatPrinter(), config.providePrintHttpLogLevel()), handler)
        api = module.provideRetrofit(app, config.provideRetrofitConfiguration(), Retrofit.Builder(), client, config.provideBaseUrl())
            .create(Api::class.java)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * MockWebServer hands out queued replies in order, one per request.
     */
    private fun reply(json: String) = server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    @Test
    fun nonZeroErrorCodeReachesTheCallerAsItsApiException() {
        reply("""{"error_code":105}""")
        var code = 0
        // The first callback is for success and the second receives the error; a 105 reply must
        // arrive as an error that carries errorCode 105.
        api.post("update", "1").handleResult({ fail("not a success") }, { code = it.errorCode })
        assertEquals(105, code)
    }

    @Test
    fun error99PostsReLoginEvent() {
        var events = 0
        // TRAMPOLINE delivers the event on the posting thread, so the count is final by the time
        // blockingFirst returns.
        val subscriber = object {
            @Subscribe(thread = EventThread.TRAMPOLINE)
            fun onReLogin(event: ReLoginEvent) {
                events++
            }
        }
        EventBusManager.getInstance().register(subscriber)
        reply("""{"error_code":99}""")
        // The 99 reply still completes the call without throwing; only the bus event is checked.
        api.post("update", "1").blockingFirst()
        EventBusManager.getInstance().unregister(subscriber)
        assertEquals(1, events)
    }

    @Test
    fun appTypeIsAddedToRequestsExceptSendSms() {
        reply("""{"error_code":0}""")
        reply("""{"error_code":0}""")
        api.post("update", "1").blockingFirst()
        api.post("send_sms", "1").blockingFirst()
        // takeRequest returns requests in the order they arrived. The first body, from update,
        // must carry app_type; the second, from send_sms, must not.
        assertTrue(server.takeRequest().body.readUtf8().contains("app_type=" + AppConstant.app_type))
        assertFalse(server.takeRequest().body.readUtf8().contains("app_type"))
    }
}
