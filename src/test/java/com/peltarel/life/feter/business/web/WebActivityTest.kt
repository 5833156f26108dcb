/*
 * Opens WebActivity with a URL in its webUrl extra and checks both outcomes: a given URL reaches
 * the WebView unchanged, and an empty one makes the activity show a toast and finish.
 */
package com.peltarel.life.feter.business.web

import android.content.Intent
import android.webkit.WebView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the top bar fits its title by measuring text
class WebActivityTest : AppTest() {

    /**
     * "webUrl" is the same extra key the settings and splash tests read from the intents they
     * capture.
     */
    private fun open(url: String) = Robolectric.buildActivity(WebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("webUrl", url)).setup().get()

    @Test
    fun loadsTheGivenPageAndClosesOnAnEmptyUrl() {
        val url = "https://www.datingapp.example/privacy-policy.html?app_type=1&is_text_page=1"
        val activity = open(url)
        AppHost.settle()
        // lastLoadedUrl is the shadow's record of what was loaded, so the query string must come
        // through exactly as given.
        assertEquals(url, shadowOf(AppHost.first<WebView>(activity.window.decorView)!!).lastLoadedUrl)

        val empty = open("")
        AppHost.settle()
        assertEquals("Url cannot be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(empty.isFinishing)
    }
}
