/*
 * Runs the main screen's card deck against seeded people at a simulated GPS fix. A right swipe on
 * someone who already liked the user makes a match, a left swipe passes, and an accelerometer
 * shake undoes the pass once. Swipes are synthetic touch events fed straight to the CardStackView.
 * Outcomes are read back from the server through the seeded user's own posts as well as from the
 * deck. The activity controller is kept in a field so the @After step can tear the screen down.
 */
package com.peltarel.life.feter.business.cardstack

import android.Manifest
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.peltarel.life.feter.AppHost
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.PeopleSeed
import com.peltarel.life.feter.PeopleSeed.waitFor
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.cardstack.dialog.SuccessfulMatchDialog
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.ui.cardstack.CardStackLayoutManager
import com.quavimex.base.ui.cardstack.CardStackView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CardStackFlowTest : AppTest() {
    // Destroyed after the test so its fragments leave the app-wide event bus.
    private var screen: ActivityController<MainActivity>? = null

    @After fun closeScreen() { screen?.pause()?.stop()?.destroy() }


    /**
     * Collects the usr_id of each object in array order, so server lists compare directly with
     * seeded ids.
     */
    private fun ids(list: JSONArray) = (0 until list.length()).map { list.getJSONObject(it).getString("usr_id") }

    private fun swipe(deck: CardStackView, dx: Float) {
        // Runs 400 ms of main-looper time first so work still pending from layout or a previous
        // swipe is done before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val t = SystemClock.uptimeMillis()
        // The drag starts at the deck's centre; a dx of the full width moves right, its negative
        // moves left.
        val x = deck.width / 2f; val y = deck.height / 2f
        // The drag as the deck gets it once it has taken the gesture over from the card.
        deck.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        deck.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0))
        deck.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0))
        // Lets the swipe's follow-up work run before the caller checks the server or the deck.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test fun swipeRightMatchesSwipeLeftPassesAndAShakeUndoesThePass() {
        val lat = -41.2865; val lon = 174.7762
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Signed up elsewhere; the device now stands at lat, lon.
        val me = PeopleSeed.appUser(1, lat + 1, lon)
        val device = app.getSystemService(LocationManager::class.java)
        shadowOf(device).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
        val fan = PeopleSeed.person(2, lat, lon)
        val stranger = PeopleSeed.person(2, lat + 0.001, lon)
        val third = PeopleSeed.person(2, lat + 0.002, lon)
        // The fan likes the user before the app starts, so a right swipe on the fan completes a
        // mutual like.
        fan.post("/api/like_user", "prof_id" to me.id)
        UserDataManager.instance.userStore.maxDistance = 1

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        val cards = activity.findFragment(MainFragment::class.java)!!.childFragmentManager.fragments.filterIsInstance<CardStackFragment>().single()
        val deck = cards.requireView().findViewById<CardStackView>(R.id.cardStack)
        // The app's own location path (Play services stand-in, stubs/playservices): update_location and
        // match_users_v3 carry the device's position.
        waitFor { deck.visibility == View.VISIBLE && deck.adapter!!.itemCount == 3 }
        val stored = me.post("/api/user/refresh")
        // The server now holds the device fix, not the lat + 1 given at sign-up.
        assertEquals(lat to lon, stored.getDouble("latitude") to stored.getDouble("longitude"))

        // The first card is the fan: the match list holding only the fan's id confirms it.
        swipe(deck, deck.width.toFloat())
        waitFor { cards.childFragmentManager.fragments.any { it is SuccessfulMatchDialog } }
        assertEquals(listOf(fan.id), ids(me.post("/api/matched_list_v3").getJSONArray("list")))

        // The left swipe passes the next card, the stranger, so the server's search leaves only
        // the third person.
        swipe(deck, -deck.width.toFloat())
        val search = arrayOf("latitude" to lat, "longitude" to lon)
        waitFor(5_000) { ids(me.post("/api/match_users_v3", *search).getJSONArray("data")) == listOf(third.id) }

        // A y reading of 20 m/s², about twice gravity, is sent as one accelerometer event; the
        // test relies on it counting as a shake.
        val shake = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(0f, 20f, 0f)).setTimestamp(SystemClock.elapsedRealtimeNanos()).build()
        cards.onSensorChanged(shake)
        // The undo restores the stranger ahead of the third person, and topPosition 1 puts the
        // deck back on the second card.
        waitFor(5_000) { ids(me.post("/api/match_users_v3", *search).getJSONArray("data")) == listOf(stranger.id, third.id) }
        assertEquals(1, (deck.layoutManager as CardStackLayoutManager).topPosition)
        // Only one undo per pass.
        cards.onSensorChanged(shake)
        // The second shake changes nothing: the top card stays at position 1.
        assertEquals(1, (deck.layoutManager as CardStackLayoutManager).topPosition)
    }
}
