package com.peltarel.life.feter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.soloader.SoLoader
import com.peltarel.life.feter.common.ApiUrl
import com.peltarel.life.feter.stubserver.StubServer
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

    /** The texts of the visible TextViews under [view]. */
    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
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
