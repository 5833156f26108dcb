/*
 * Tests the profile edit screen end to end. StubUsers signs up a fresh account and logs it into
 * the app, and EditFragment is then hosted in HostActivity. Photo slots are driven through their
 * grid and the bottom sheet each slot opens. The photo picker itself is skipped: onActivityResult
 * is fed a PhotoResult pointing at a small temp PNG. Results are checked against both UserStore
 * and the server's user/refresh reply. Waits poll for a condition because uploads and updates
 * answer on background threads.
 */
package com.peltarel.life.feter.business.account.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.R
import androidx.core.os.bundleOf
import android.os.Looper
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.StubUsers
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.photo.internal.entity.PhotoResult
import com.quavimex.base.photo.ui.PhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text widths: the top bar shrinks its title until it fits
class EditFragmentTest : AppTest() {
    /**
     * A getter, so each use reads the userStore that UserDataManager.instance holds at that moment
     * rather than one captured when the class was built.
     */
    private val store get() = UserDataManager.instance.userStore

    /** A new account, signed in as a login leaves the app; its session cookie is sms_reg's session_id (send_sms's is pre-login). */
    private fun loginNewUser(): StubUsers.User = StubUsers.signUp().also { StubUsers.logInApp(it) }

    private fun serverUser(user: StubUsers.User) = user.post("/api/user/refresh")

    private fun waitFor(what: String, done: () -> Boolean) = StubUsers.waitFor(what, done)

    /** A small PNG file, as the photo picker hands back. */
    private fun photoFile(name: String): File = File.createTempFile(name, ".png").also { file ->
        val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
        // PNG is lossless, so Bitmap.compress ignores the quality of 100. The file's bytes are
        // later compared with what the server serves.
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Reads the whole body at url. It is used to compare a stored photo's served bytes with the
     * file that was picked.
     */
    private fun download(url: String): ByteArray = java.net.URL(url).openStream().use { it.readBytes() }

    /** Lets the next guarded tap through (AppHost.clearClickGuard), a second on. */
    private fun clearFastClickGuard() {
        AppHost.clearClickGuard()
        // Idling the main looper for a second also moves Robolectric's clock forward, so a guard
        // that compares tap times sees time pass.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun open(): Pair<HostActivity, EditFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, EditFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        // The fragment is added after setup returns, so the method waits for its view before
        // handing the fragment out.
        waitFor("the edit screen") { activity.findFragment(EditFragment::class.java)?.view != null }
        return activity to activity.findFragment(EditFragment::class.java)!!
    }

    /** Taps [slot] of [grid] as laid out on screen, then row [row] of the sheet it opens (a sheet's window gets no layout pass here). */
    private fun tap(grid: RecyclerView, slot: Int, row: Int) {
        clearFastClickGuard()
        // The assert fails the tap if the slot is hidden or has zero height, that is, where a
        // finger could not reach it.
        grid.findViewHolderForAdapterPosition(slot)!!.itemView.also { assertTrue(it.isShown && it.height > 0) }.performClick()
        AppHost.settle()
        val rows = AppHost.first<RecyclerView>(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // Lays the sheet's list out at a fixed 1080x2000 so that findViewHolderForAdapterPosition
        // returns bound rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 2000)
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    /** A slot's "Camera roll", with the picker answering [file] (the picker has its own tests). */
    private fun EditFragment.pick(grid: RecyclerView, slot: Int, file: File) {
        // Row 1 of a slot's sheet opens the picker. The picker's answer is then delivered straight
        // to onActivityResult with request code 1 and RESULT_OK.
        tap(grid, slot, 1)
        onActivityResult(1, Activity.RESULT_OK, Intent().putExtra(PhotoActivity.FRAGMENT_RESULT_PHOTO, PhotoResult(false, Uri.fromFile(file))))
    }

    /**
     * Lists the photo ids of the public photos in the server's order, for example [first, second]
     * after two uploads. It is used to check order, replacement and removal.
     */
    private fun ids(session: StubUsers.User) = serverUser(session).getJSONArray("public_photos").let { a -> List(a.length()) { a.getJSONObject(it).getString("photo_id") } }

    @Test
    fun photosAreAddedReorderedReplacedAndRemovedAndTheProfileSaved() {
        val session = loginNewUser()
        val (activity, fragment) = open()

        val publicGrid = fragment.requireView().findViewById<RecyclerView>(R.id.publicRecycler)
        val privateGrid = fragment.requireView().findViewById<RecyclerView>(R.id.privateRecycler)
        fragment.pick(publicGrid, 0, photoFile("first"))
        waitFor("the first upload") { store.publicPhotos.size == 1 }
        val first = store.publicPhotos[0].photoId
        val third = photoFile("third")
        fragment.pick(publicGrid, 0, third)         // the only photo is replaced, not deleted
        waitFor("the replacement") { download(store.publicPhotos[0].photo).contentEquals(third.readBytes()) }
        // The server still lists the original photo id after the replacement, so only the served
        // bytes changed.
        assertEquals(listOf(first), ids(session))
        fragment.pick(publicGrid, 1, photoFile("second"))
        waitFor("the second upload") { store.publicPhotos.size == 2 }
        val second = store.publicPhotos[1].photoId
        fragment.pick(privateGrid, 0, photoFile("private"))
        // The private upload is checked on the server's private_photos list, since no local list
        // is read for it.
        waitFor("the private upload") { serverUser(session).getJSONArray("private_photos").length() == 1 }
        assertEquals(listOf(first, second), ids(session))

        tap(publicGrid, 1, 0)                       // Set as profile photo
        waitFor("the new profile photo") { store.publicPhotos[0].photoId == second }
        // Making the second photo the profile photo moves it to the front of the server's list.
        assertEquals(listOf(second, first), ids(session))

        tap(publicGrid, 1, 1)                       // Delete
        waitFor("the removal") { ids(session) == listOf(second) }

        // The about text is set on the view model directly. Gender arrives as the result a picker
        // screen sends (request 11, key Gender.mustache), so Done saves both values together.
        fragment.viewModel().userAbout.value = "Edited about"
        fragment.onFragmentResult(11, Activity.RESULT_OK, bundleOf("key" to "Gender.mustache", "value" to MustacheModel("2", "Woman")))
        clearFastClickGuard()
        // Done in the top bar saves the profile and closes the screen. Only after that are the
        // local store and the server compared.
        AppHost.findText(activity.window.decorView, activity.getString(com.peltarel.life.feter.R.string.topbar_done))!!.performClick()
        waitFor("the screen to close") { activity.isFinishing }
        assertEquals("Edited about", store.aboutMe)
        assertEquals(2, store.gender)
        val user = serverUser(session)
        assertEquals("Edited about", user.getString("about_me"))
        assertEquals(2, user.getInt("gender"))
    }

    @Test
    fun aRefusedUpdateIsToastedAndNothingIsStored() {
        val session = loginNewUser()
        val (activity, fragment) = open()
        fragment.viewModel().userBirthday.value = "2020-01-01"      // under 18: the server refuses it (104)
        // Calls updateProfile directly instead of going through Done. A refusal must raise a
        // toast, keep the screen open, and leave the birthday empty both locally and on the
        // server.
        fragment.viewModel().updateProfile()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(activity.isFinishing)
        assertEquals("", store.birthday)
        assertEquals("", serverUser(session).optString("birthday"))
    }
}
