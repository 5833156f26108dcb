package com.peltarel.life.feter.business.account.profile

import android.view.View
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.PeopleSeed
import com.peltarel.life.feter.PeopleSeed.waitFor
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.cardstack.dialog.SuccessfulMatchDialog
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.common.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class UserProfileFlowTest : AppTest() {
    // Destroyed after the test so its fragments leave the app-wide event bus.
    private var screen: ActivityController<MainActivity>? = null

    @After fun closeScreen() { screen?.pause()?.stop()?.destroy() }


    @Test fun likingAFanFromTheProfileMatchesAndOpensThePrivatePhotos() {
        val me = PeopleSeed.appUser(1, 48.85, 2.35)
        val fan = PeopleSeed.person(2, 48.85, 2.35)
        fan.upload("/api/upload_private_photo", byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0, 0, 0, 0, 0))
        fan.post("/api/like_user", "prof_id" to me.id)
        val seen = me.post("/api/user/profile_v3", "prof_id" to fan.id)
        assertFalse(seen.has("private_photos"))
        assertEquals(1, seen.getInt("cnt_private_photos"))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        Navigator.openUserProfile(activity.findFragment(MainFragment::class.java)!!, profileId = fan.id)
        waitFor { activity.findFragment(UserProfileFragment::class.java)?.view?.findViewById<View>(R.id.btnLike)?.visibility == View.VISIBLE }
        val profile = activity.findFragment(UserProfileFragment::class.java)!!

        profile.requireView().findViewById<View>(R.id.btnLike).performClick()
        waitFor { profile.childFragmentManager.fragments.any { it is SuccessfulMatchDialog } }
        assertEquals(fan.id, me.post("/api/matched_list_v3").getJSONArray("list").getJSONObject(0).getString("usr_id"))
        assertEquals(1, me.post("/api/user/profile_v3", "prof_id" to fan.id).getJSONArray("private_photos").length())
    }

    @Test fun aProfileTheServerRefusesShowsTryAgainAndNoLikeButton() {
        PeopleSeed.appUser(2, 48.85, 2.35)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        Navigator.openUserProfile(activity.findFragment(MainFragment::class.java)!!, profileId = "no-such-user")
        val tryAgain = activity.getString(R.string.try_again)
        waitFor { activity.findFragment(UserProfileFragment::class.java)?.view?.let { AppHost.visibleTexts(it).contains(tryAgain) } == true }
        val profile = activity.findFragment(UserProfileFragment::class.java)!!.requireView()
        assertFalse(profile.findViewById<View>(R.id.btnLike).visibility == View.VISIBLE)
    }
}
