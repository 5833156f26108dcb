package com.peltarel.life.feter.business.account.perfect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.account.StubLogin.waitFor
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.photo.internal.entity.PhotoResult
import com.quavimex.base.photo.ui.PhotoActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PerfectFragmentTest : AppTest() {

    private fun open(): Pair<HostActivity, PerfectFragment> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, PerfectFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        waitFor("the wizard") { activity.findFragment(PerfectFragment::class.java)?.view != null }
        return activity to activity.findFragment(PerfectFragment::class.java)!!
    }

    /** A list picker (SelectDataFragment, request 11) returning the entry with [key] of [file]. */
    private fun PerfectFragment.picked(file: String, key: String) = onFragmentResult(11, Activity.RESULT_OK,
        bundleOf("key" to file, "value" to MustacheUtil.getDataList(requireContext(), file).first { it.key == key }))

    @Test
    fun newUserCompletesEveryStepAndTheProfileIsSaved() {
        // Signed in with the session sms_reg hands out (the SMS step's own session is not logged in).
        StubLogin.login()
        val name = "pf" + UserDataManager.instance.userStore.usrId
        val (activity, fragment) = open()
        val root = fragment.requireView()
        val item = root.findViewById<EditText>(R.id.etPerfectItem)
        // Next's click command (the view's clicks are throttled to one a second).
        val next = { waitFor("the step") { true }; fragment.viewModel.nextOnClickCommand.execute(); waitFor("the next step") { true } }

        item.setText(name); next()                       // username
        fragment.picked("Gender.mustache", "1"); next()
        fragment.picked("MatchGender.mustache", "2"); next()
        // The birthday step opens the date sheet itself; its Done takes the preset date (30 years ago).
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        AppHostTexts.find(sheet, "Done")!!.performClick(); next()
        fragment.picked("Orientation.mustache", "1"); next()
        fragment.onFragmentResult(10, Activity.RESULT_OK, bundleOf("key" to 3L, "value" to "Dominant, Submissive")); next()
        root.findViewById<EditText>(R.id.etAbout).setText("About me"); next()
        item.setText("$name@example.com"); next()
        waitFor("the promo code step") { item.hint == activity.getString(R.string.add_promo_code_hint) }
        next()                                                   // no promo code
        val photo = photoFile("perfect")
        fragment.onActivityResult(1, Activity.RESULT_OK,
            Intent().putExtra(PhotoActivity.FRAGMENT_RESULT_PHOTO, PhotoResult(false, Uri.fromFile(photo))))
        next()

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
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30, store.birthday.take(4).toInt())
        assertArrayEquals(photo.readBytes(), download(store.publicPhotos.single().photo))
    }
}

/** A small PNG file, as the photo picker hands back. */
private fun photoFile(name: String): java.io.File {
    val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
    val file = java.io.File.createTempFile(name, ".png")
    file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** The bytes the stand-in server serves at [url] (photo URLs point at it). */
private fun download(url: String): ByteArray = java.net.URL(url).openStream().use { it.readBytes() }

private object AppHostTexts {
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
