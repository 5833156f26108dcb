/*
 * Drives the edit-profile screen into the role picker and then the role test, checking two
 * outcomes. In the first test, test answers come back as selected role chips and then as the
 * profile's role key and label. In the second, a refused question request leaves an error screen
 * with a retry button. Both tests start HostActivity with EditFragment as its argument class, then
 * move forward through the edit view model's command and taps on visible text, polling with
 * waitFor until each fragment has a view. CacheStore.questions is cleared first so the role test
 * has to fetch its questions rather than use a cached list.
 */
package com.peltarel.life.feter.business.account.role

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.edit.EditFragment
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.account.StubLogin.tapText
import com.peltarel.life.feter.business.account.StubLogin.waitFor
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.spcache.CacheStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text widths: the top bar shrinks its title until it fits
class RoleFragmentTest : AppTest() {

    @Test
    fun roleTestAnswersPreselectTheRolesReturnedToEditProfile() {
        StubLogin.login()  // keeps the session sms_reg issues (the send_sms one holds no user: error 99)
        CacheStore.questions = null
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, EditFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        waitFor("the edit screen") { activity.findFragment(EditFragment::class.java)?.view != null }
        val edit = activity.findFragment(EditFragment::class.java)!!

        edit.viewModel().userRoleOnClickCommand.execute()
        waitFor("the role screen") { activity.findFragment(RoleFragment::class.java)?.view != null }
        val role = activity.findFragment(RoleFragment::class.java)!!
        // The chips wrap to new rows rather than break their words.
        val chips = role.requireView().findViewById<ViewGroup>(R.id.roleBox)
        // Runs pending layout so each chip's lineCount reflects measured text rather than an
        // unlaid view.
        AppHost.settle()
        // List(5) { 1 } expects exactly five chips, each laid out on a single line, so an extra
        // role or a wrapped label fails here.
        assertEquals(List(5) { 1 }, (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).lineCount })
        tapText(role.requireView(), activity.getString(R.string.topbar_test))
        waitFor("the questions") {
            // The pager must hold five pages, one per chip, before any answer is tapped.
            activity.findFragment(RoleTestFragment::class.java)?.view?.findViewById<ViewPager2>(R.id.viewPager)?.adapter?.itemCount == 5
        }
        val test = activity.findFragment(RoleTestFragment::class.java)!!.requireView()
        // One question per role; a high score (5..7) speaks for its role: Submissive (2nd) and Vanilla (4th).
        listOf("1 score", "6 scores", "2 scores", "7 scores", "1 score").forEach { tapText(test, it) }
        waitFor("the prediction") { activity.findFragment(RoleTestFragment::class.java) == null }
        StubLogin.laterTap()  // lets the pop animation end: the result goes back as the popped screen is destroyed
        AppHost.settle()
        // Indexes 1 and 3 are the second and fourth chips, the two questions answered with 6 and
        // 7, so a score counts for its role only when it is high.
        assertEquals(listOf(1, 3), (0 until chips.childCount).filter { chips.getChildAt(it).isSelected })

        // Popping the role screen hands its selection back to the edit screen; laterTap then lets
        // that pop run before the wait.
        role.pop()
        StubLogin.laterTap()
        waitFor("edit profile again") { activity.findFragment(RoleFragment::class.java) == null }
        // 10 is 2 + 8, that is (1 shl 1) + (1 shl 3), matching the chip indexes 1 and 3 selected
        // above.
        assertEquals(10L, edit.viewModel().userRoleKey)          // bits 1 and 3: Submissive, Vanilla
        assertEquals("Submissive, Vanilla", edit.viewModel().userRole.value)
    }

    @Test
    fun questionsTheServerRefusesShowNetworkErrorWithTryAgain() {
        StubLogin.login()
        // Deleting every stored cookie drops the session that login just set, so the questions
        // request is answered without a user.
        com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()).run { removeAll(loadAll()) }  // session lost: error 99
        CacheStore.questions = null
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, EditFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        waitFor("the edit screen") { activity.findFragment(EditFragment::class.java)?.view != null }
        activity.findFragment(EditFragment::class.java)!!.viewModel().userRoleOnClickCommand.execute()
        waitFor("the role screen") { activity.findFragment(RoleFragment::class.java)?.view != null }
        StubLogin.laterTap()
        AppHost.findText(activity.findFragment(RoleFragment::class.java)!!.requireView(), activity.getString(R.string.topbar_test))!!.performClick()
        waitFor("the error") {
            activity.findFragment(RoleTestFragment::class.java)?.view?.let { AppHost.findText(it, activity.getString(R.string.try_again)) } != null
        }
        val view = activity.findFragment(RoleTestFragment::class.java)!!.requireView()
        assertEquals(true, AppHost.findText(view, activity.getString(R.string.network_error)) != null)
        // The refused request must leave nothing cached, so a later visit fetches the questions
        // again.
        assertEquals(null, CacheStore.questions)
    }
}
