/*
 * Checks the response side of the app's Retrofit stack against a MockWebServer: JSON bodies become
 * ApiResponse, a GlobalHttpHandler sees the raw body and may replace the response, and
 * RetryWithDelay resubscribes a failing source before giving up. api() builds a fresh client for
 * each call it serves, with an optional handler; reply() queues the next body.
 */
package com.peltarel.life.feter.data

import com.peltarel.life.feter.injection.ClientModule
import com.peltarel.life.feter.injection.GlobalConfigModule
import com.quavimex.base.http.GlobalHttpHandler
import com.quavimex.base.http.RetryWithDelay
import com.quavimex.base.http.log.RequestInterceptor
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.http.GET
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ApiReplyTest {
    interface Api {
        @GET("user/info")
        fun info(): Observable<ApiResponse>
    }

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** The client and Retrofit as the app's graph builds them from GlobalConfigModule and ClientModule. */
    private fun api(handler: GlobalHttpHandler? = null): Api {
        val builder = GlobalConfigModule.Builder().baseurl(server.url("/").toString())
            .printHttpLogLevel(RequestInterceptor.Level.NONE)
        // When no handler is given the builder is left alone, so the first test sees the stack
        // without a custom handler.
        handler?.let { builder.globalHttpHandler(it) }
        val config = builder.build()
        val app = RuntimeEnvironment.getApplication()
        val module = ClientModule()
        // provideGlobalHttpHandler() is called twice, once for the interceptor and once for the
        // client, so both get the configured handler.
        val interceptor = module.provideInterceptor(config.provideGlobalHttpHandler(), config.provideFormatPrinter(), config.providePrintHttpLogLevel())
        val client = module.provideClient(app, config.provideOkhttpConfiguration(), OkHttpClient.Builder(), interceptor, config.provideGlobalHttpHandler())
        return module.provideRetrofit(app, config.provideRetrofitConfiguration(), Retrofit.Builder(), client, config.provideBaseUrl())
            .create(Api::class.java)
    }

    private fun reply(json: String) = server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    @Test
    fun replyBecomesApiResponseWithItsErrorCode() {
        reply("""{"error_code":105,"ret":1}""")
        // A nonzero errorCode makes the response a failure even though ret is 1.
        val response = api().info().blockingFirst()
        assertEquals(105, response.errorCode)
        assertEquals(1, response.ret)
        assertFalse(response.isSuccess())
    }

    @Test
    fun handlerReadsTheBodyAndItsResponseReachesTheCaller() {
        reply("""{"error_code":0}""")
        var seen = ""
        val handler = object : GlobalHttpHandler {
            override fun onHttpRequestBefore(chain: Interceptor.Chain, request: Request) = request
            // Records the raw body and returns a copy with a different body. The caller's 122 can
            // only come from this replacement, while seen still holds the server's 0.
            override fun onHttpResultResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response {
                seen = httpResult
                return response.newBuilder().body("""{"error_code":122}""".toResponseBody("application/json".toMediaType())).build()
            }
        }
        assertEquals(122, api(handler).info().blockingFirst().errorCode)
        assertEquals("""{"error_code":0}""", seen)
    }

    @Test
    fun retryWithDelayResubscribesThenHandsTheErrorOn() {
        var subscriptions = 0
        // defer runs its block on each subscription, so the counter counts attempts.
        // RetryWithDelay(2, 0) allows two retries with no delay: one first try plus two retries
        // gives 3, and then the IOException reaches the observer.
        val observer = Observable.defer { subscriptions++; Observable.error<Int>(IOException("down")) }
            .retryWhen(RetryWithDelay(2, 0)).test()
        // Waits at most 5 seconds in case the retries run on another thread.
        observer.awaitTerminalEvent(5, TimeUnit.SECONDS)
        observer.assertError(IOException::class.java)
        assertEquals(3, subscriptions)
    }
}
