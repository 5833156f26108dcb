/*
 * Checks that ImageBrowserActivity pages through a profile's public photos followed by its private
 * ones. It must open on the requested index, title each page by the list that page's photo belongs
 * to, and hide the page indicator when there is only one photo. The first test builds the launch
 * intent through intentTo from a plain activity and replays it; the second puts the profile in the
 * extra by hand.
 */
package com.peltarel.life.feter.business.brower

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.user.PhotoModel
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageBrowserActivityTest : AppTest() {

    /**
     * Icon and full photo point at the same path on the test server, keyed by the photo id.
     */
    private fun photo(id: String) = PhotoModel(photoId = id, icon = "${AppHost.server.apiUrl()}/photo/$id", photo = "${AppHost.server.apiUrl()}/photo/$id")

    /** The texts of the top bar's title views (QMUI draws its title in a QMUIQQFaceView). */
    private fun title(view: View): List<String> = when (view) {
        is QMUIQQFaceView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { title(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun opensOnTheTappedPhotoAndTitlesPublicAndPrivatePages() {
        val profile = UserProfile(publicPhotos = mutableListOf(photo("a"), photo("b")), privatePhotos = mutableListOf(photo("c")))
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ImageBrowserActivity.intentTo(from, profile, 2)
        // Robolectric records the start instead of launching, so nextStartedActivity hands back
        // the intent built by intentTo.
        val intent: Intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(ImageBrowserActivity::class.java, intent).setup().get()
        AppHost.settle()
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val title = { title(activity.findViewById(R.id.topbar)) }

        // Three pages: public a and b first, then private c, so index 2 is the private photo and
        // its title says so.
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(2, pager.currentItem)
        assertTrue("Private" in title())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.indicator).visibility)

        // Page 1 is photo b, the second public one; false jumps there without the smooth scroll.
        pager.setCurrentItem(1, false)
        AppHost.settle()
        assertTrue("Public" in title())
    }

    @Test
    fun aSinglePhotoHidesThePageIndicator() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity::class.java)
            .putExtra(ImageBrowserActivity.KEY_USERPROFILE, UserProfile(privatePhotos = mutableListOf(photo("d"))))
        val activity = Robolectric.buildActivity(ImageBrowserActivity::class.java, intent).setup().get()
        AppHost.settle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.indicator).visibility)
        assertTrue("Private" in title(activity.findViewById(R.id.topbar)))
    }
}
