package com.peltarel.life.feter.business.contact

import android.view.View
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.MainScreenTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.StubUsers
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.manager.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        val page = { main.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ContactDetailFragment>().firstOrNull()?.view }
        StubUsers.waitFor("the likes page") { page() != null }
        return main to page()!!
    }

    @Test
    fun likesYouListsWhoLikedMeBlurredForNonMembers() {
        val me = StubUsers.signUp("username" to "Ann", "gender" to 1)
        StubUsers.signUp("username" to "Eve").post("/api/like_user", "prof_id" to me.id)
        StubUsers.signUp("username" to "Fay").post("/api/like_user", "prof_id" to me.id)
        val (_, likes) = openLikes(me)

        StubUsers.waitFor("the likes list") { AppHost.visibleTexts(likes).containsAll(listOf("Eve", "Fay")) }
        // Not a member and gender 1: the list is under the blur with the upgrade button over it.
        assertEquals(View.VISIBLE, likes.findViewById<View>(R.id.blurView).visibility)
        assertTrue("See who likes you" in AppHost.visibleTexts(likes))
        assertEquals(0, UserDataManager.instance.userStore.badgeCount.newLikedMeCnt)
    }

    @Test
    fun noLikesShowsTheEmptyStateWhoseBrowseOpensTheCardStack() {
        val (main, likes) = openLikes(StubUsers.signUp("username" to "Gil"))

        StubUsers.waitFor("the empty state") { "No likes yet." in AppHost.visibleTexts(likes) }
        assertFalse("See who likes you" in AppHost.visibleTexts(likes))
        // Its "Browse" button opens the card stack tab.
        likes.findViewById<View>(R.id.btnAction).performClick()
        assertEquals(MainFragment.TAB_CARD_STACK, main.currentTab)
    }
}
