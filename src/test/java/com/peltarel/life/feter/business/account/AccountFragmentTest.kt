/*
 * Robolectric test that opens AccountFragment inside HostActivity after a stub login, with a name,
 * gender and birthday set in UserStore. It checks the summary line the screen shows, and that the
 * FAQ button starts WebActivity with the FAQ address.
 */
package com.peltarel.life.feter.business.account

import android.content.Intent
import android.view.View
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.web.WebActivity
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest : AppTest() {

    /**
     * HostActivity gets the fragment class through the Navigator.ACTIVITY_ARGS_CLASS extra, and
     * setup() runs the activity up to resumed.
     */
    private fun <T> open(fragment: Class<T>): HostActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, fragment)
        return Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheStoredUserAndFaqOpensItsPage() {
        StubLogin.login()
        val store = UserDataManager.instance.userStore
        store.username = "ann"
        store.gender = 2
        // A birthday later this year: the age is one less than the year difference.
        val later = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        val year = Calendar.getInstance()[Calendar.YEAR] - 30
        store.birthday = String.format("%d-%02d-%02d", year, later[Calendar.MONTH] + 1, later[Calendar.DAY_OF_MONTH])
        val activity = open(AccountFragment::class.java)
        AppHost.settle()

        val texts = AppHost.visibleTexts(activity.window.decorView)
        // The date two days ahead can fall in next year. On Dec 31 it is Jan 2 of next year, so
        // this year's birthday has already passed and the age is the full 30; otherwise it is 29.
        val expectedAge = if (later[Calendar.YEAR] == year + 30) 29 else 30
        assertTrue(texts.toString(), texts.contains("ann,  $expectedAge,  Woman"))

        activity.findViewById<View>(R.id.btnFaq).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.app.example/faq.html?app_type=1&is_text_page=1", web.getStringExtra("webUrl"))
    }
}
