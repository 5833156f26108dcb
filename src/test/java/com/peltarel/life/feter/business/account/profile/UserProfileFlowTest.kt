/*
 * Runs MainActivity against people seeded on the test server and opens another user's profile
 * through Navigator.openUserProfile. The tests cover the like flow, the private-photos item of the
 * photo pager, and the screen shown when the server refuses a profile. PeopleSeed creates the
 * app's user and other people at the same coordinates, and they upload and call the API as
 * themselves. Each test keeps its ActivityController in screen so closeScreen can tear it down.
 * The last test checks UserProfile equality directly, with no screen.
 */
package com.peltarel.life.feter.business.account.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.PeopleSeed
import com.peltarel.life.feter.PeopleSeed.waitFor
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.brower.ImageBrowserActivity
import com.peltarel.life.feter.business.cardstack.dialog.SuccessfulMatchDialog
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.common.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.user.PhotoModel

@RunWith(RobolectricTestRunner::class)
class UserProfileFlowTest : AppTest() {
    // Destroyed after the test so its fragments leave the app-wide event bus.
    private var screen: ActivityController<MainActivity>? = null

    /**
     * Pauses, stops and destroys the activity, in that order. If a test built no activity, screen
     * stays null and nothing runs.
     */
    @After fun closeScreen() { screen?.pause()?.stop()?.destroy() }


    /**
     * A few bytes uploaded as photo content; the tests check listings and counts, not the image.
     */
    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0, 0, 0, 0, 0)

    @Test fun likingAFanFromTheProfileMatchesAndOpensThePrivatePhotos() {
        val me = PeopleSeed.appUser(1, 48.85, 2.35)
        val fan = PeopleSeed.person(2, 48.85, 2.35)
        // The fan uploads a private photo and likes the app user first, so liking back makes a
        // match.
        fan.upload("/api/upload_private_photo", png)
        fan.post("/api/like_user", "prof_id" to me.id)
        // Others get the private photos listed without their address (the app shows their number).
        val privatePhoto = { me.post("/api/user/profile_v3", "prof_id" to fan.id).getJSONArray("private_photos").getJSONObject(0).getString("photo") }
        // Before the match, the private photo's address comes back empty.
        assertEquals("", privatePhoto())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        Navigator.openUserProfile(activity.findFragment(MainFragment::class.java)!!, profileId = fan.id)
        // Waits until the like button is visible before it reads the profile.
        waitFor { activity.findFragment(UserProfileFragment::class.java)?.view?.findViewById<View>(R.id.btnLike)?.visibility == View.VISIBLE }
        val profile = activity.findFragment(UserProfileFragment::class.java)!!

        // The details column shows below the photos.
        assertTrue(profile.requireView().findViewById<View>(R.id.tvUserName).getGlobalVisibleRect(Rect()))

        AppHost.tap(profile.requireView().findViewById(R.id.btnLike))
        // The match dialog is a child fragment of the profile. Afterwards the server's matched
        // list must name the fan and the private photo address must be filled.
        waitFor { profile.childFragmentManager.fragments.any { it is SuccessfulMatchDialog } }
        assertEquals(fan.id, me.post("/api/matched_list_v3").getJSONArray("list").getJSONObject(0).getString("usr_id"))
        assertNotEquals("", privatePhoto())
    }

    @Test fun thePrivatePhotosRowOfSomeoneNotMatchedOpensTheViewerOnTheirNumber() {
        PeopleSeed.appUser(1, 48.85, 2.35)
        val other = PeopleSeed.person(2, 48.85, 2.35)
        // One public and one private photo give the pager two items.
        other.upload("/api/upload_photo", png)
        other.upload("/api/upload_private_photo", png)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        Navigator.openUserProfile(activity.findFragment(MainFragment::class.java)!!, profileId = other.id)
        val photos = { activity.findFragment(UserProfileFragment::class.java)?.view?.findViewById<ViewPager2>(R.id.viewPager) }
        waitFor { photos()?.adapter?.itemCount == 2 }

        // Its photos: the public one, then the row "1 private photo".
        photos()!!.setCurrentItem(1, false)
        AppHost.settle()
        // ViewPager2 holds its items in an inner RecyclerView, its child 0, and item 1 is the
        // private row. Tapping that row starts ImageBrowserActivity, which is built here from the
        // started intent.
        AppHost.tap((photos()!!.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView)
        val viewer = Robolectric.buildActivity(ImageBrowserActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        AppHost.settle()
        // The viewer must open on item 1, the position that was tapped.
        assertEquals(1, viewer.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertTrue("1 private photo" in AppHost.visibleTexts(viewer.findViewById(R.id.pager)))
    }

    @Test fun aProfileTheServerRefusesShowsTryAgainAndNoLikeButton() {
        PeopleSeed.appUser(2, 48.85, 2.35)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        // No user has this id, so the profile load fails.
        Navigator.openUserProfile(activity.findFragment(MainFragment::class.java)!!, profileId = "no-such-user")
        val tryAgain = activity.getString(R.string.try_again)
        waitFor { activity.findFragment(UserProfileFragment::class.java)?.view?.let { AppHost.visibleTexts(it).contains(tryAgain) } == true }
        val profile = activity.findFragment(UserProfileFragment::class.java)!!.requireView()
        assertFalse(profile.findViewById<View>(R.id.btnLike).visibility == View.VISIBLE)
        // Back must still close the profile after the failure.
        AppHost.tap(profile.findViewById(R.id.btnBack))
        waitFor { activity.findFragment(UserProfileFragment::class.java) == null }
    }

    @Test fun aRefreshedCopyOfTheSameUserIsFoundInAHashSet() {
        val seen = UserProfile(usrId = "7", username = "Ann", birthday = "1990-01-01", gender = 2, lastLogin = "2026-01-01")
        val refreshed = seen.copy(lastLogin = "2026-02-01", publicPhotos = mutableListOf(PhotoModel(photoId = "1")), likeDate = "2026-02-01")
        // Passes only if UserProfile's equals and hashCode ignore lastLogin, publicPhotos and
        // likeDate, so a refreshed copy matches the one already seen.
        assertTrue(hashSetOf(seen).contains(refreshed))
    }
}
