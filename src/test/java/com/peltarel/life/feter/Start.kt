package com.peltarel.life.feter

import com.peltarel.life.feter.business.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: Robolectric is the host. It creates App and the launcher activity against the backend
 * stand-in, lets the main looper settle, and writes what shows to target/start.png and the console.
 * Not part of the test run: `mvn -B test -Dtest=Start` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {

    @Test fun launch() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().visible().get()
        Thread.sleep(2000)
        AppHost.settle()
        val png = File("target/start.png")
        AppHost.screenshot(activity, png)
        println("Showing ${activity.javaClass.simpleName}, drawn to ${png.absolutePath}")
        AppHost.visibleTexts(activity.window.decorView).forEach { println("  text: $it") }
    }
}
