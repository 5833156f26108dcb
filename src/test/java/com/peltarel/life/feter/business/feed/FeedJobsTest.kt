/*
 * Runs the feed screens against the test server, with a second user driven over plain HTTP. Each
 * test builds its users through twoUsers, which leaves user B signed in inside the app, and user A
 * posting, liking and commenting through Rest. The app is then opened on the feed, and each step
 * is checked twice: once on screen through rows and texts, and once on the server through A's view
 * of the feed. The pause call goes before each tap because the app's click guards would otherwise
 * drop a second tap that follows too closely.
 */
package com.peltarel.life.feter.business.feed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.view.VerticalCommentWidget
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.business.account.StubLogin.tapText
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.phonelogin.ui.EnterCodeFragment
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import com.peltarel.life.feter.data.ErrorCode
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.lift.feter.business.feed.notice.NoticeFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quavimex.base.photo.internal.entity.PhotoResult
import com.quavimex.base.photo.ui.PhotoActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import com.quavimex.base.ui.adapter.CommonAdapter
import com.peltarel.life.feter.business.feed.model.FeedModel

/**
 * The feed, posting to it and its notices, against the backend stand-in. Native graphics:
 * the top bar shrinks its title until the text measures no wider than the view, which only real
 * text measuring ever ends.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedJobsTest : AppTest() {

    /** A user of the stand-in reached over plain HTTP, as another phone would. */
    private class Rest(var session: String = "", var id: String = "") {
        /**
         * Sends a form POST carrying the session cookie it holds, and parses the body as JSON. Any
         * fsid in the answer's Set-Cookie replaces the session, so the next call on the same Rest
         * goes out under it.
         */
        fun post(path: String, vararg form: Pair<String, String>): JSONObject {
            // Form fields are added in the order given; duplicate keys are sent as repeated
            // fields.
            val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
            val request = Request.Builder().url(AppHost.server.apiUrl() + path).post(body)
                .header("Cookie", "fsid=$session").build()
            // The use block closes the response even when parsing throws. The non-null body
            // assertion fails the test on an answer with no body.
            client.newCall(request).execute().use { response ->
                response.headers("Set-Cookie").firstOrNull()?.let { session = it.substringAfter("fsid=").substringBefore(";") }
                return JSONObject(response.body!!.string())
            }
        }

        /** Signs in (or up) with [phone] and sets the name. */
        fun login(phone: String, name: String) = apply {
            // Comes first so that the server has sent a code and set the session that the
            // following sms_reg call carries.
            post("/api/send_sms/v1")
            // The code is whatever the server sent last, so no other code may be requested between
            // these two calls. The returned usr_id is kept for later like_user and viewable
            // fields.
            id = post("/api/sms_reg", "phone" to phone, "code" to AppHost.server.lastSmsCode()).getString("usr_id")
            // Runs under the session that sms_reg set, so the name lands on this user.
            post("/api/user/update", "username" to name)
        }

        /**
         * Reads only the first 20 posts this user may see, newest first as the tests rely on, and
         * turns the JSON array into a list.
         */
        fun feeds(): List<JSONObject> = post("/api/feed/list", "from" to "0", "offset" to "20").getJSONArray("feed_list")
            .let { list -> (0 until list.length()).map { list.getJSONObject(it) } }

        /**
         * Throws NoSuchElementException when the post is not among those 20, for example when it
         * is hidden from this user.
         */
        fun feed(id: String) = feeds().first { it.getString("feed_id") == id }

        /**
         * One client is shared by every Rest, while each Rest keeps its own session.
         */
        companion object { val client = OkHttpClient() }
    }

    /**
     * Makes the phone numbers differ between runs against the same server. A seed of 123456 gives
     * "15551234561" for A; a seed of 42 gives the shorter "1555421".
     */
    private val phoneSeed = System.nanoTime() % 1_000_000

    /**
     * The click guard is app-wide, so a tap from an earlier test could otherwise swallow the first
     * tap of this one.
     */
    @Before
    fun clickGuardStartsFresh() = AppHost.clearClickGuard()

    /**
     * Waits until check turns true, with what naming the awaited event in a failure.
     */
    private fun waitFor(what: String, check: () -> Boolean) = AppHost.waitFor(what, check = check)

    /** Lets the fast-click guard (elapsed realtime) and the 500 ms click throttles pass. */
    private fun pause() {
        // Moves the main looper's clock on by a second and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // Lets real time pass as well, for throttles that read a clock the looper does not move.
        Thread.sleep(550)
    }

    /** Makes users A (over HTTP) and B (name set over HTTP, then signed in through the app's login). */
    private fun twoUsers(matched: Boolean): Pair<Rest, Rest> {
        // A only ever acts over HTTP, so it needs no app session.
        val a = Rest().login("1555${phoneSeed}1", "Ann")
        val bPhone = "1555${phoneSeed}2"
        // B is first created over HTTP so that its id and name exist before the app signs in with
        // the same phone.
        val b = Rest().login(bPhone, "Bob")
        // When matched, each user likes the other's profile, A first and then B.
        if (matched) {
            a.post("/api/like_user", "prof_id" to b.id)
            b.post("/api/like_user", "prof_id" to a.id)
        }
        // The login screen's view model is driven directly, without typing into its views.
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        login.viewModel.sendCode(bPhone, "US")
        // The code screen opens once send_sms has answered and its session cookie is kept.
        waitFor("the code screen") { login.supportFragmentManager.findFragmentByTag(EnterCodeFragment::class.java.name)?.view != null }
        // Uses the code sent for the app's own send_sms call, which is the latest one because the
        // wait above comes first.
        login.viewModel.phoneLogin(bPhone, AppHost.server.lastSmsCode())
        // Done only when the app's stored user is B's account, which shows the app and Rest b
        // share one user.
        waitFor("the app's login") { UserDataManager.instance.userStore.usrId == b.id }
        return Pair(a, b)
    }

    /**
     * Opens the feed fragment alone inside a HostActivity, without the main screen. Making the
     * activity visible lays the list out, so rows can find children.
     */
    private fun openFeed(): HostActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, FeedFragment::class.java)
        return Robolectric.buildActivity(HostActivity::class.java, intent).setup().visible().get()
    }

    /**
     * Gives only the rows the RecyclerView has attached, in screen order, not every item in its
     * adapter.
     */
    private fun rows(activity: HostActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Joins the visible texts with "|". A contains check on "Ann: first!" therefore passes only
     * when both parts sit in one view; separate views would give "Ann|first!".
     */
    private fun texts(view: View) = AppHost.visibleTexts(view).joinToString("|")

    /**
     * Acts on the most recent popup window, so a tap that opens the comment input must come first;
     * with no popup the assertion throws.
     */
    private fun sendInPopup(text: String) {
        val input = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        input.findViewById<EditText>(R.id.etChatContent).setText(text)
        input.findViewById<View>(R.id.btnSend).performClick()
    }


    /**
     * Throws when no dialog has been shown yet.
     */
    private fun dialogRoot() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun feedShowsVisiblePostsAndLikesCommentsAndRepliesReachTheServer() {
        // Unmatched users, so only the viewable field decides what Bob sees.
        val (a, b) = twoUsers(matched = false)
        val bId = b.id
        // An empty viewable list, so this post must not reach Bob. The single() call further down
        // fails if it does.
        a.post("/api/feed/add", "content" to "hidden from Bob", "timeline" to "60", "viewable" to "")
        val feedId = a.post("/api/feed/add", "content" to "hello Bob", "timeline" to "60", "viewable" to bId)
            .getJSONObject("feed").getString("feed_id")
        a.post("/api/feed/comment", "feed_id" to feedId, "content" to "first!")

        val activity = openFeed()
        waitFor("the post") { rows(activity).any { texts(it).contains("hello Bob") } }
        val row = rows(activity).single()
        assertTrue(texts(row).contains("Ann"))
        assertTrue(texts(row).contains("Ann: first!"))  // a plain comment, not a reply

        // Each following tap waits out the guards first.
        pause()
        row.findViewById<View>(R.id.btnLike).performClick()
        // A's view of the post shows whether Bob's like reached the server.
        waitFor("the like") { a.feed(feedId).getJSONArray("like_list").length() == 1 }
        waitFor("the like line") { texts(rows(activity).single()).contains("Bob") }

        pause()
        rows(activity).single().findViewById<View>(R.id.btnComment).performClick()
        sendInPopup("nice one")
        // Two comments: Ann's "first!" and this one.
        waitFor("the comment") { a.feed(feedId).getJSONArray("comment_list").length() == 2 }
        waitFor("the comment on screen") { texts(rows(activity).single()).contains("nice one") }

        // A tap on Ann's comment answers her.
        pause()
        val comments = rows(activity).single().findViewById<VerticalCommentWidget>(R.id.commentLayout)
        // Child 0 is Ann's comment, the oldest in the list, and tapping it opens the input as a
        // reply to her.
        comments.getChildAt(0).performClick()
        pause()
        sendInPopup("thanks")
        waitFor("the reply") { a.feed(feedId).getJSONArray("comment_list").length() == 3 }
        // Index 2 is the newest of the three, the reply.
        val reply = a.feed(feedId).getJSONArray("comment_list").getJSONObject(2)
        assertEquals("thanks", reply.getString("content"))
        assertEquals(a.id, reply.getString("reply_to"))
        assertEquals(bId, reply.getString("usr_id"))
    }

    @Test
    fun aCommentReachesItsPostWhenPostsAboveItExpireOrArriveMeanwhile() {
        val (a, b) = twoUsers(matched = false)
        // The older post is posted first, so it lists second.
        val olderId = a.post("/api/feed/add", "content" to "older post", "timeline" to "60", "viewable" to b.id)
            .getJSONObject("feed").getString("feed_id")
        a.post("/api/feed/add", "content" to "newer post", "timeline" to "60", "viewable" to b.id)
        val activity = openFeed()
        waitFor("both posts") { rows(activity).size == 2 }
        assertTrue(texts(rows(activity)[0]).contains("newer post"))

        pause()
        // Opens the comment input on the older post before the list changes under it.
        rows(activity)[1].findViewById<View>(R.id.btnComment).performClick()
        // The newer post ends while the comment is typed; the 5-second check drops it.
        @Suppress("UNCHECKED_CAST")
        (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as CommonAdapter<FeedModel>).datas[0].expiredDt = 1
        waitFor("the expired post to go") { rows(activity).size == 1 }
        // A refresh (the ten-minute one) brings a new post above it.
        a.post("/api/feed/add", "content" to "newest post", "timeline" to "60", "viewable" to b.id)
        // Calls the refresh directly instead of waiting for its timer.
        activity.findFragment(FeedFragment::class.java)!!.onRefresh()
        waitFor("the new post") { rows(activity).firstOrNull()?.let { texts(it).contains("newest post") } == true }
        // The popup is still open from the tap above. Its comment must land on olderId, even
        // though the post was at index 1 when the tap came and the rows have moved twice since.
        sendInPopup("for the older one")
        waitFor("the comment") { a.feed(olderId).getJSONArray("comment_list").length() == 1 }
    }

    @Test
    fun postSharedWithOneMatchShowsAtTheTopOfTheHomeFeed() {
        // B is matched with A here, and with Cat just below, which gives the share screen two
        // matches to choose from.
        val (a, b) = twoUsers(matched = true)
        val c = Rest().login("1555${phoneSeed}3", "Cat")
        c.post("/api/like_user", "prof_id" to b.id)
        b.post("/api/like_user", "prof_id" to c.id)
        a.post("/api/feed/add", "content" to "from Ann", "timeline" to "60", "viewable" to b.id)
        // Granted before the main screen starts, because without it the main screen opens the
        // location permission screen instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.findViewById<View>(R.id.tabFeed).performClick()
        // The feed is looked up among the main fragment's children after the tab tap, since the
        // test waits on it and calls it directly.
        val feed = activity.findFragment(MainFragment::class.java).childFragmentManager.fragments.first { it is FeedFragment }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Re-reads the list on each call, so waits see rows added later.
        val rows = { (0 until list.childCount).map { texts(list.getChildAt(it)) } }
        waitFor("Ann's post") { rows().any { it.contains("from Ann") } }

        pause()
        // The top bar's clickable image button opens a dialog of post kinds, and the text kind is
        // chosen from it.
        AppHost.views(feed.requireView().findViewById<QMUITopBarLayout>(com.quavimex.mvvm.R.id.topbar))
            .first { it is ImageButton && it.hasOnClickListeners() }.performClick()
        tapText(dialogRoot(), activity.getString(R.string.text))
        waitFor("the share screen") { activity.findFragment(AddFeedFragment::class.java)?.view != null }
        val addView = activity.findFragment(AddFeedFragment::class.java).requireView()
        waitFor("the matches") { AppHost.visibleTexts(addView).contains("All matches") }

        // Neither text nor photo: a message, and nothing is sent.
        pause()
        // Sharing with no text and no photo must show a tip dialog and send nothing. The final
        // check of two rows depends on that.
        tapText(addView, activity.getString(R.string.button_share))
        AppHost.settle()
        assertTrue(texts(dialogRoot()).contains(activity.getString(R.string.share_feed_tips)))
        ShadowDialog.getLatestDialog().dismiss()

        // Who can see: Cat is unticked, Ann stays.
        pause()
        tapText(addView, "All matches")
        waitFor("the matches list") { activity.findFragment(ViewAbleFragment::class.java)?.view != null }
        val viewAble = activity.findFragment(ViewAbleFragment::class.java).requireView()
        pause()
        // Ticks Cat off; its row text is the name, a comma and a number.
        tapText(viewAble, "Cat, 0")
        pause()
        tapText(viewAble, activity.getString(R.string.button_done))
        // After Done, the share screen lists who can see the post, now only Ann.
        waitFor("the chosen match") { AppHost.visibleTexts(addView).contains("Ann") }

        // The surrounding spaces are typed on purpose. A reads the post back as "my first post",
        // which the later checks compare against.
        addView.findViewById<EditText>(R.id.etDesc).setText("  my first post ")
        pause()
        tapText(addView, activity.getString(R.string.button_share))
        waitFor("the new post at the top") { rows().first().contains("my first post") }
        // Two rows: Ann's post and the new one, with nothing from the empty share.
        assertEquals(2, rows().size)
        val seenByAnn = a.feeds().first { it.getString("usr_id") == b.id }
        assertEquals("my first post", seenByAnn.getString("content"))
        // Cat was unticked and nothing else is shared with her, so her feed is empty.
        assertTrue(c.feeds().isEmpty())

        // A photo post (the picker, which has its own tests, answers a file): its remove button shows.
        val photo = File.createTempFile("photo", ".png")
        // An 8×8 bitmap is enough to give the post a real image file.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Feeds the feed fragment the picker's answer directly, with request code 1 and a file
        // Uri, so the photo path starts without opening the picker.
        feed.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra(PhotoActivity.FRAGMENT_RESULT_PHOTO, PhotoResult(false, Uri.fromFile(photo))))
        waitFor("the photo's share screen") { activity.findFragment(AddFeedFragment::class.java)?.view != null }
        val photoView = activity.findFragment(AddFeedFragment::class.java).requireView()
        AppHost.settle()
        assertTrue(photoView.findViewById<View>(R.id.btnDelete).let { it.isShown && it.width > 0 })
        pause()
        tapText(photoView, activity.getString(R.string.button_share))
        // The new first row must show an image view, which only the photo post has.
        waitFor("the photo post at the top") { list.getChildAt(0).findViewById<View>(R.id.sdvImage).isShown }
    }

    @Test
    fun likesAndCommentsOnOwnPostsShowAsNotices() {
        val (a, b) = twoUsers(matched = false)
        // Bob's own post, shared with Ann, so Ann's like and comment are notices for Bob.
        val feedId = b.post("/api/feed/add", "content" to "sunny day", "timeline" to "90", "viewable" to a.id)
            .getJSONObject("feed").getString("feed_id")
        a.post("/api/feed/like", "feed_id" to feedId)
        a.post("/api/feed/comment", "feed_id" to feedId, "content" to "lovely")

        val activity = openFeed()
        // The badge shows once the app has loaded the notices for the signed-in user, Bob.
        waitFor("the notice badge") { activity.findViewById<View>(R.id.btnNotice).isShown }
        assertEquals("1", activity.findViewById<TextView>(R.id.tvLike).text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.tvComment).text.toString())
        // The cached notice JSON holds both events, one like and one comment.
        assertEquals(2, JSONArray(LoginCacheStore.feedNoticeJson).length())

        activity.findViewById<View>(R.id.btnNotice).performClick()
        waitFor("the notices") { activity.findFragment(NoticeFragment::class.java)?.view != null }
        AppHost.settle()
        // The list is read after settle so that its rows are laid out.
        val notices = activity.findFragment(NoticeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val shown = (0 until notices.childCount).map { texts(notices.getChildAt(it)) }
        assertEquals(2, shown.size)
        // Each notice names Ann and quotes the post.
        assertTrue(shown.all { it.contains("Ann") && it.contains("sunny day") })
        assertTrue(shown.any { it.contains("lovely") })
    }

    @Test
    fun serverErrorsShowAsTheAppShowsThem() {
        val (a, b) = twoUsers(matched = false)
        // The post gives the feed a row to like.
        a.post("/api/feed/add", "content" to "soon gone", "timeline" to "60", "viewable" to b.id)
        val activity = openFeed()
        waitFor("the post") { rows(activity).any { texts(it).contains("soon gone") } }
        AppHost.settle() // the refresh the expiry timer starts with

        // Ann blocks Bob: his like of her post is refused, shown as a toast, and the row keeps no like.
        a.post("/api/block_user", "prof_id" to b.id)
        pause()
        rows(activity).single().findViewById<View>(R.id.btnLike).performClick()
        // Waits for the toast to show the text the app gives for error 113.
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == ErrorCode.errorCodeToString(113) }
        // The like line stays hidden, so the failed like left no trace on the row.
        assertEquals(View.GONE, rows(activity).single().findViewById<View>(R.id.tvPraiseContent).visibility)

        // The session has ended: the feed can't load and shows the network error with a retry.
        Rest(UserDataManager.instance.userStore.sessionId).post("/api/user/logout")
        // A fresh feed loads under the ended session.
        val again = openFeed()
        waitFor("the network error") { AppHost.visibleTexts(again.window.decorView).contains(again.getString(R.string.network_error)) }
        assertTrue(AppHost.visibleTexts(again.window.decorView).contains(again.getString(R.string.try_again)))
    }
}
