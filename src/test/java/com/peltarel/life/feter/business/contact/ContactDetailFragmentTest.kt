/*
 * Tests the likes page under the chats-and-likes tab across three cases. Who liked the user is
 * listed; a non-member's list sits under a blur with an upgrade prompt that stops row taps. A
 * member's rows open the profile. An empty list offers a Browse button that leads to the card
 * stack. openLikes starts the main screen, picks the contact tab, taps the likes header and waits
 * for the ContactDetailFragment nested two fragment managers deep; row and profile read back the
 * list and the opened profile screen.
 */
package com.peltarel.life.feter.business.contact

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.MainScreenTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.StubUsers
import com.peltarel.life.feter.busevent.UpgradeSuccessEvent
import com.peltarel.life.feter.business.account.profile.UserProfileFragment
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.bus.EventBusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactDetailFragmentTest : MainScreenTest() {

    /** Signs the app in as [me] and opens the likes page of the chats and likes tab. */
    private fun openLikes(me: StubUsers.User): Pair<MainFragment, View> {
        val activity = startMain(me).get()
        val main = activity.findFragment(MainFragment::class.java)!!
        main.selectTab(MainFragment.TAB_CONTACT)
        activity.findViewById<View>(R.id.tvLikes).performClick()
        // The page lives in the child manager of one of MainFragment's children, so the search
        // flattens one level; it is a lambda so each poll looks again after the fragment appears.
        val page = { main.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ContactDetailFragment>().firstOrNull()?.view }
        StubUsers.waitFor("the likes page") { page() != null }
        return main to page()!!
    }

    private fun row(likes: View, position: Int) =
        likes.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    private fun profile(main: MainFragment) = (main.requireActivity() as MainActivity).findFragment(UserProfileFragment::class.java)

    @Test
    fun likesYouListsWhoLikedMeBlurredForNonMembers() {
        val me = StubUsers.signUp("username" to "Ann", "gender" to 1)
        StubUsers.signUp("username" to "Eve", "gender" to 2).post("/api/like_user", "prof_id" to me.id)
        StubUsers.signUp("username" to "Fay").post("/api/like_user", "prof_id" to me.id)
        val (main, likes) = openLikes(me)

        StubUsers.waitFor("the likes list") { AppHost.visibleTexts(likes).containsAll(listOf("Eve", "Fay")) }
        // Eve gave no birthday: her row shows her gender alone, with no separator after it.
        assertTrue("Woman" in AppHost.visibleTexts(likes))
        // Not a member and gender 1: the list is under the blur with the upgrade button over it.
        assertEquals(View.VISIBLE, likes.findViewById<View>(R.id.blurView).visibility)
        assertTrue("See who likes you" in AppHost.visibleTexts(likes))
        // After the likes page opens, the new-likes badge count is zero.
        assertEquals(0, UserDataManager.instance.userStore.badgeCount.newLikedMeCnt)
        // A touch on a blurred row stops at the blur: no profile opens.
        AppHost.tap(row(likes, 0))
        assertNull(profile(main))
    }

    @Test
    fun aMembersRowsOpenTheProfile() {
        val me = StubUsers.signUp("username" to "Hal", "gender" to 1)
        StubUsers.signUp("username" to "Ida").post("/api/like_user", "prof_id" to me.id)
        val (main, likes) = openLikes(me)
        // The wait also covers the stored username becoming Hal, so the user store has been filled
        // before membership is changed.
        StubUsers.waitFor("the list and the refreshed user") { "Ida" in AppHost.visibleTexts(likes) && UserDataManager.instance.userStore.username == "Hal" }

        // Made a member as a verified purchase leaves it.
        UserDataManager.instance.userStore.membership = 1
        EventBusManager.getInstance().post(UpgradeSuccessEvent())
        // Posting the event makes the page drop the blur without restarting the screen.
        StubUsers.waitFor("the list without the blur") { likes.findViewById<View>(R.id.blurView).visibility == View.GONE }
        AppHost.tap(row(likes, 0))
        StubUsers.waitFor("the profile") { profile(main) != null }
    }

    @Test
    fun noLikesShowsTheEmptyStateWhoseBrowseOpensTheCardStack() {
        // Gil has no likers, so the page has nothing to list.
        val (main, likes) = openLikes(StubUsers.signUp("username" to "Gil"))

        StubUsers.waitFor("the empty state") { "No likes yet." in AppHost.visibleTexts(likes) }
        assertFalse("See who likes you" in AppHost.visibleTexts(likes))
        // Its "Browse" button opens the card stack tab.
        likes.findViewById<View>(R.id.btnAction).performClick()
        // currentTab is checked right after the click with no wait, so the tab switch must happen
        // synchronously.
        assertEquals(MainFragment.TAB_CARD_STACK, main.currentTab)
    }
}
