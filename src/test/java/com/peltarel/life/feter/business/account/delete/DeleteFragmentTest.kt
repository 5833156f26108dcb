/*
 * Drives account deletion through the real screens against the test server. A logged-in user opens
 * settings, picks an option on the delete sheet, ticks a reason on DeleteFragment and presses its
 * footer button, then answers a second sheet. The helper leave does every step up to the footer
 * button. Each test then makes the last sheet choice and checks the result both in the app's
 * stores and on the server through StubLogin.post. Rows are reached through row, which lays a list
 * out by hand when its dialog window has never been laid out.
 */
package com.peltarel.life.feter.business.account.delete

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.setting.SettingFragment
import com.peltarel.life.feter.business.splash.SplashActivity
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the top bar fits its title by measuring text
class DeleteFragmentTest : AppTest() {

    /**
     * Returns the item view at position after scrolling it in. If the list has no holder there, as
     * with a bottom sheet's list that never had a layout pass, it measures and lays the list out
     * at a fixed 1080x4000 so the rows bind. The final !! fails the test if the row is still
     * unbound.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppHost.settle()
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        // A bottom sheet's window gets no layout pass here: lay its list out by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a row of the bottom sheet shown last. */
    private fun sheetRow(position: Int) {
        AppHost.settle()
        // Uses the first RecyclerView in the newest dialog's window, so the sheet must already be
        // showing. Settling before the click lets the sheet open, and settling after it lets the
        // click's work run.
        row(AppHost.first<RecyclerView>(ShadowDialog.getLatestDialog().window!!.decorView)!!, position).performClick()
        AppHost.settle()
    }

    /** Settings → Delete account sheet → [item], then a reason and the footer button, as the user does. */
    private fun leave(item: Int): HostActivity {
        // Login comes first so the session cookie and UserStore are in place before HostActivity
        // makes any request.
        StubLogin.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, SettingFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        StubLogin.waitFor("settings shown") { activity.findFragment(SettingFragment::class.java)?.view != null }
        activity.findViewById<View>(R.id.btnDelete).performClick()
        sheetRow(item)
        StubLogin.waitFor("reasons shown") { activity.findFragment(DeleteFragment::class.java)?.view != null }
        val reasons = activity.findFragment(DeleteFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        row(reasons, 3).performClick() // header, then reasons 1.. : "Not enough people"
        // Reads the fill colour of the tick on rows 3 and 4, the chosen reason and the one below
        // it. The cast needs ivSelect to draw a GradientDrawable.
        val ticks = listOf(3, 4).map { (row(reasons, it).findViewById<ImageView>(R.id.ivSelect).drawable.current as GradientDrawable).color!!.defaultColor }
        assertEquals(listOf(activity.getColor(R.color.colorAccent), Color.TRANSPARENT), ticks) // only the chosen reason is ticked
        // Moves the clock on so the double-tap guard does not drop the footer click that follows
        // the reason tap.
        StubLogin.laterTap()
        // The footer button sits in the last adapter item, so the list is scrolled to its end
        // before findViewById can find the button.
        reasons.scrollToPosition(reasons.adapter!!.itemCount - 1)
        AppHost.settle()
        reasons.findViewById<View>(R.id.btnDelete).performClick()
        return activity
    }

    @Test
    fun deleteWithAReasonEndsTheAccountClearsTheStoreAndShowsSplash() {
        // Option 0 of the delete sheet leads on to the reasons screen.
        val activity = leave(0)
        sheetRow(0) // "Delete"
        StubLogin.waitFor("logged out") { !UserDataManager.instance.isLogin() }
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After deletion the old session no longer works on the server: user/refresh answers with
        // error_code 99.
        assertEquals(99, StubLogin.post("user/refresh").getInt("error_code"))
    }

    @Test
    fun hideProfileInsteadOfDeactivatingHidesTheUserFromDiscovery() {
        // Takes the sheet's second option before the reasons; the confirming sheet then offers
        // hiding the profile instead of deleting it.
        val activity = leave(1)
        sheetRow(1) // "Hide profile"
        StubLogin.waitFor("back in settings") { activity.findFragment(DeleteFragment::class.java) == null }
        // Polls the server because the hide reply comes back on an io thread after the fragment
        // has closed. Both the server setting and the local copy must then read 1.
        StubLogin.waitFor("hidden on the server") {
            StubLogin.post("user/refresh").getJSONObject("settings").getInt("hide_from_all") == 1
        }
        assertEquals(1, UserDataManager.instance.userStore.settings.hideFromAll)
    }
}
