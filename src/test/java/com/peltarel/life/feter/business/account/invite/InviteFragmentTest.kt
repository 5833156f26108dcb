/*
 * Opens InviteFragment for a freshly logged-in user and waits for its progress text to read 0
 * invites out of 3. It then checks that the invite button starts a send intent whose text carries
 * the promo code reported by the server's share endpoint.
 */
package com.peltarel.life.feter.business.account.invite

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.ui.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the top bar fits its title by measuring text
class InviteFragmentTest : AppTest() {

    @Test
    fun showsTheInviteProgressAndSharesThePromoCode() {
        StubLogin.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(Navigator.ACTIVITY_ARGS_CLASS, InviteFragment::class.java)
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        val number = activity.getString(R.string.invite_friends_number_format, 0, 3)
        StubLogin.waitFor("invites shown") { activity.findViewById<TextView>(R.id.tvInviteNumber).text.toString() == number }

        // Reads the code from the server rather than from the screen, so the shared text is
        // compared with the server's own value.
        val code = StubLogin.post("share").getJSONObject("ret").getString("my_referred_code")
        activity.findViewById<View>(R.id.buttonInvite).performClick()
        var share = shadowOf(activity).nextStartedActivity
        // Unwraps any chooser intents, however deeply nested, to reach the ACTION_SEND intent
        // inside.
        while (share.action == Intent.ACTION_CHOOSER) share = share.getParcelableExtra(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("I'm on this fun app, join me with my promo code:$code https://www.promo-host.example/app",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
