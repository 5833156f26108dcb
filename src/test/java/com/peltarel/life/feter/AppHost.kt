package com.peltarel.life.feter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.soloader.SoLoader
import com.peltarel.life.feter.common.ApiUrl
import com.peltarel.life.feter.stubserver.StubServer
import com.quavimex.base.util.AndroidUtils
import android.app.Application
import android.os.Bundle
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The host side of a run in Robolectric: the backend stand-in on loopback, the app's URLs pointed at
 * it, and what the host lacks (Fresco's native loader runs in its test mode: Robolectric gives no
 * native library folder). Call [start] from a @BeforeClass, which runs before the app is created.
 */
object AppHost {
    lateinit var server: StubServer

    fun start() {
        if (!::server.isInitialized) {
            server = StubServer.start(Integer.getInteger("stub.httpPort", 0), Integer.getInteger("stub.wsPort", 0))
        }
        ApiUrl.API_URL = server.apiUrl()
        ApiUrl.IM_URL = server.imUrl()
        SoLoader.setInTestMode()
    }

    /** Runs the main looper until nothing is left to do now. */
    fun settle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    /**
     * Runs the main looper until [check] holds (network replies come on RxJava's io threads); fails
     * after [timeoutMs], naming [what] and the latest toast.
     */
    fun waitFor(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what (toast: ${ShadowToast.getTextOfLatestToast()})")
            Thread.sleep(20)
        }
    }

    /** [view] and every view under it, depth first. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The first view of type [T] under [view]. */
    inline fun <reified T : View> first(view: View): T? = views(view).filterIsInstance<T>().firstOrNull()

    /** The first TextView under [view] that holds [text]. */
    fun findText(view: View, text: String): View? = views(view).firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * Lets the next tap through the app's guard against double taps (AndroidUtils.checkFastClick),
     * whatever the clock: its last accepted click is static and outlives Robolectric's clock reset between tests.
     */
    fun clearClickGuard() = AndroidUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    /** The texts of the visible TextViews under [view]. */
    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A finger's tap on the middle of [view], given to its window: it reaches whatever shows there
     * (performClick would reach even a view that is covered, off screen or 0 px wide).
     */
    fun tap(view: View) {
        // A second on, as a user looks before tapping: the frames in between lay out and draw the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f; val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Draws the activity's window to a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * Base of the tests that run with the app: the host is set up before Robolectric creates App. The
 * activities a test leaves open are destroyed after it, so that their fragments leave the app-wide
 * event bus and don't answer the next test's events.
 */
abstract class AppTest {
    private val open = mutableListOf<Activity>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { open.add(activity) }
        override fun onActivityDestroyed(activity: Activity) { open.remove(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }

    @Before fun trackActivities() = RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)

    @After fun closeActivities() {
        open.toList().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
    }

    companion object {
        @BeforeClass @JvmStatic fun host() = AppHost.start()
    }
}
