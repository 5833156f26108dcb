/*
 * Exercises taps on the main screen's card deck. A tap flips the top card to its back, whose
 * report button opens a reason dialog and ends in a confirmation toast. An empty deck's reset and
 * invite buttons open the Plus and Settings screens. Both tests seed people on the test server,
 * set the simulated GPS fix to the same spot and start the main screen through deck. Each check
 * then polls, since the deck loads asynchronously.
 */
package com.peltarel.life.feter.business.cardstack

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.MainScreenTest
import com.peltarel.life.feter.PeopleSeed
import com.peltarel.life.feter.PeopleSeed.waitFor
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.business.setting.SettingFragment
import com.quavimex.base.ui.cardstack.CardStackLayoutManager
import com.quavimex.base.ui.cardstack.CardStackView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Taps on the deck: the top card's flip to its back, and the empty deck's buttons. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Plus and Settings have titled top bars
class CardStackTapsTest : MainScreenTest() {

    /** The deck of the app's user, searched where the device stands ([lat],[lon]). */
    private fun deck(lat: Double, lon: Double): Pair<MainActivity, CardStackFragment> {
        val device = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // The fix is set before startMain, so the location the screen reads at start is the given
        // one.
        shadowOf(device).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
        val activity = startMain().get()
        // single() fails unless MainFragment has exactly one CardStackFragment child.
        val cards = activity.findFragment(MainFragment::class.java)!!.childFragmentManager.fragments.filterIsInstance<CardStackFragment>().single()
        return activity to cards
    }

    @Test fun tappingTheTopCardShowsItsBackWhoseReportIsSent() {
        PeopleSeed.appUser(1, 35.68, 139.69)
        // The user and one other person stand at the same point, so the deck is expected to hold
        // exactly that person's card.
        PeopleSeed.person(2, 35.68, 139.69)
        val (_, cards) = deck(35.68, 139.69)
        val stack = cards.requireView().findViewById<CardStackView>(R.id.cardStack)
        waitFor { stack.visibility == View.VISIBLE && stack.adapter!!.itemCount == 1 }

        // topView is the card currently on top; with a single card it is the seeded person's.
        val card = (stack.layoutManager as CardStackLayoutManager).topView!!
        AppHost.tap(card)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the flip's two turns
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.backView).visibility)

        AppHost.tap(card.findViewById(R.id.btnReport))
        // The reasons list is the first RecyclerView found in the window of the most recently
        // shown dialog.
        val reasons = AppHost.first<RecyclerView>(ShadowDialog.getLatestDialog().window!!.decorView)!!
        AppHost.tap(reasons.findViewHolderForAdapterPosition(1)!!.itemView) // Spam/Scam
        val reported = RuntimeEnvironment.getApplication().getString(R.string.reported_success_will_process_it_within_24hours)
        // Waits until the latest toast carries the report-success string, so the test ends only
        // after the report went through.
        waitFor { ShadowToast.getTextOfLatestToast() == reported }
    }

    @Test fun theEmptyDecksResetOpensPlusAndInviteOpensSettings() {
        // Only the app user is seeded, so the deck comes up empty with its invite and reset texts.
        PeopleSeed.appUser(1, -54.8, -68.3)
        val (activity, cards) = deck(-54.8, -68.3)
        val app = RuntimeEnvironment.getApplication()
        val shown = listOf(R.string.invite_people_join_us, R.string.reset_your_dislikes, R.string.invite_friends).map { app.getString(it) }
        waitFor { AppHost.visibleTexts(cards.requireView()).containsAll(shown) }

        AppHost.tap(cards.requireView().findViewById(R.id.btnReset))
        waitFor { activity.findFragment(PlusFragment::class.java) != null }
        // Back leaves the Plus screen so the deck's buttons can be tapped again.
        activity.onBackPressed()
        AppHost.tap(cards.requireView().findViewById(R.id.btnExpand))
        waitFor { activity.findFragment(SettingFragment::class.java) != null }
    }
}
