/*
 * Walks a new user through the step-by-step profile wizard hosted in HostActivity. Taps go through
 * StubLogin's tap and tapText, so a hidden or disabled control fails the test. Most steps share
 * the one etPerfectItem field, which is either typed into or filled by a picker screen opened from
 * it, and btnNext moves on. The first test completes every step, answers the photo picker through
 * onActivityResult with a temp PNG, and checks the finished UserStore and the served photo. The
 * second test starts with everything filled in except email and photo.
 */
package com.peltarel.life.feter.business.account.perfect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.chibatching.kotpref.bulk
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.account.StubLogin.tap
import com.peltarel.life.feter.business.account.StubLogin.tapText
import com.peltarel.life.feter.business.account.StubLogin.waitFor
import com.peltarel.life.feter.business.account.edit.SelectDataFragment
import com.peltarel.life.feter.business.account.role.RoleFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.photo.internal.entity.PhotoResult
import com.quavimex.base.photo.ui.PhotoActivity
import com.quavimex.base.ui.fragmentation.ISupportFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text widths: the pickers' top bars shrink their titles until they fit
class PerfectFragmentTest : AppTest() {

    /**
     * The fragment is attached after setup returns, so the method waits for its view.
     */
    private fun open(): Pair<HostActivity, PerfectFragment> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, PerfectFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        waitFor("the wizard") { activity.findFragment(PerfectFragment::class.java)?.view != null }
        return activity to activity.findFragment(PerfectFragment::class.java)!!
    }

    /** Taps [field], then [texts] and Done on the [screen] it opens, and waits to be back. */
    private fun <T : ISupportFragment> HostActivity.pick(field: View, screen: Class<T>, vararg texts: String) {
        tap(field)
        waitFor("the picker") { (findFragment(screen) as Fragment?)?.view != null }
        val view = (findFragment(screen) as Fragment).requireView()
        (texts.toList() + getString(R.string.topbar_done)).forEach { tapText(view, it) }
        waitFor("the wizard again") { findFragment(screen) == null }
    }

    @Test
    fun newUserCompletesEveryStepAndTheProfileIsSaved() {
        // Signed in with the session sms_reg hands out (the SMS step's own session is not logged in).
        StubLogin.login()
        val name = "pf" + UserDataManager.instance.userStore.usrId
        val (activity, fragment) = open()
        val root = fragment.requireView()
        val item = root.findViewById<EditText>(R.id.etPerfectItem)
        // Looks btnNext up on every call, and tap checks that it is shown and enabled at the
        // moment it is pressed.
        val next = { tap(root.findViewById(R.id.btnNext)) }

        tap(item); item.setText(name); next()                       // username
        // Per the asserts below, "Man" is saved as gender 1 and "Women" as matchGender 2.
        activity.pick(item, SelectDataFragment::class.java, "Man"); next()
        activity.pick(item, SelectDataFragment::class.java, "Women"); next()
        // The birthday step opens the date sheet itself; its Done takes the preset date (30 years ago).
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.topbar_done)); next()
        activity.pick(item, SelectDataFragment::class.java, "Straight"); next()
        // The role picker takes several choices. The field joins them with ", ", and this pair is
        // stored as role 3.
        activity.pick(item, RoleFragment::class.java, "Dominant", "Submissive")
        assertEquals("Dominant, Submissive", item.text.toString()); next()
        val about = root.findViewById<EditText>(R.id.etAbout)
        tap(about); about.setText("About me"); next()
        tap(item); item.setText("$name@example.com"); next()
        // Waits on the field's hint because the wizard does not move past the email step at once.
        waitFor("the promo code step") { item.hint == activity.getString(R.string.add_promo_code_hint) }
        next()                                                   // no promo code
        tap(root.findViewById(R.id.btnUploadPhoto))
        // Taps Camera roll in the upload sheet. The picker itself never runs; its answer is
        // delivered below.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.camera_roll))
        val photo = photoFile("perfect")  // what the photo picker hands back
        fragment.onActivityResult(1, Activity.RESULT_OK,
            Intent().putExtra(PhotoActivity.FRAGMENT_RESULT_PHOTO, PhotoResult(false, Uri.fromFile(photo))))
        next()

        // The last next finishes the wizard, which ends its activity with RESULT_OK.
        waitFor("the activity to finish") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val store = UserDataManager.instance.userStore
        assertEquals(name, store.username)
        assertEquals(1, store.gender)
        assertEquals(2, store.matchGender)
        assertEquals(1, store.sexOrient)
        assertEquals(3L, store.role)
        assertEquals("About me", store.aboutMe)
        assertEquals("$name@example.com", store.email)
        // Compares only the year, so the result does not depend on the day the test runs.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30, store.birthday.take(4).toInt())
        // single() also checks that exactly one public photo was stored.
        assertArrayEquals(photo.readBytes(), download(store.publicPhotos.single().photo))
    }

    @Test
    fun aCompletedProfileWithoutEmailOrPhotoGoesFromTheEmailStepToThePhotoStep() {
        StubLogin.login()
        // kotpref's bulk writes all these fields in one preferences edit.
        UserDataManager.instance.userStore.bulk {
            username = "pe"; gender = 1; matchGender = 2; birthday = "1990-01-01"; sexOrient = 1; role = 3L; aboutMe = "About me"
        }
        val (activity, fragment) = open()
        val root = fragment.requireView()
        val item = root.findViewById<EditText>(R.id.etPerfectItem)
        // With all earlier fields set, the wizard opens on the email step, so the first text typed
        // is the address.
        tap(item); item.setText("pe${UserDataManager.instance.userStore.usrId}@example.com"); tap(root.findViewById(R.id.btnNext))

        // Without a photo the wizard must stop at the upload step rather than finish.
        waitFor("the photo step") { root.findViewById<View>(R.id.btnUploadPhoto).isShown }
        assertEquals(false, activity.isFinishing)
    }
}

/** A small PNG file, as the photo picker hands back. */
private fun photoFile(name: String): java.io.File {
    val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
    val file = java.io.File.createTempFile(name, ".png")
    // PNG is lossless, so the quality argument is ignored. The file's bytes are compared with the
    // copy the server serves.
    file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** The bytes the stand-in server serves at [url] (photo URLs point at it). */
private fun download(url: String): ByteArray = java.net.URL(url).openStream().use { it.readBytes() }
