/*
 * Checks the location gate in front of the main screen. Without the permission, starting the main
 * screen starts PermissionActivity, and back does not leave it. After the permission is granted,
 * the button leads back to the main screen. Both controllers are destroyed at the end.
 */
package com.peltarel.life.feter.business.permission

import android.Manifest
import android.view.View
import com.peltarel.life.feter.AppTest
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.StubLogin
import com.peltarel.life.feter.business.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest : AppTest() {

    @Test
    fun homeWithoutLocationOpensTheGateAndGrantingReturns() {
        StubLogin.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The gate must be the first activity the main screen starts.
        val gate = shadowOf(main.get()).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, gate.component!!.className)

        // Built from the captured intent, so it gets the same extras the main screen sent.
        val permission = Robolectric.buildActivity(PermissionActivity::class.java, gate).setup()
        permission.get().onBackPressed()
        // Back does not finish the gate while the permission is missing.
        assertTrue(!permission.get().isFinishing)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        StubLogin.laterTap()
        permission.get().findViewById<View>(R.id.btnDo).performClick()
        // Back to the home screen: the gate closes onto MainActivity, or opens it when AppManager's
        // process-wide list (filled for the first app of the test JVM only) does not hold it.
        StubLogin.waitFor("gate left") {
            // peekNextStartedActivity leaves the start queued, so checking it on every poll
            // consumes nothing.
            permission.get().isFinishing ||
                shadowOf(permission.get()).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }
        permission.destroy()
        main.destroy()
    }
}
