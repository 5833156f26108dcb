/*
 * The app's host activity. On creation it turns off the window transition and, on API 26 and
 * later, creates a low-importance notification channel. It loads MainFragment into the container
 * only when no MainFragment is present yet. On every resume it checks the fine location permission
 * and opens the permission screen if it is denied. A successful REQUEST_CHECK_SETTINGS result
 * posts a ReSearchEvent on the event bus.
 */
package com.peltarel.life.feter.business.main

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.common.Navigator
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.util.AndroidVersionUtil

class MainActivity : BaseActivity() {
  companion object {
    const val REQUEST_CHECK_SETTINGS = 17
    const val NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE"
    const val NOTIFICATION_CHAT = "NOTIFICATION_CHAT"
    const val NOTIFICATION_DEBUG = "NOTIFICATION_DEBUG"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.decorView.apply {
      defaultSystemUiVisibility = systemUiVisibility
    }
    overridePendingTransition(0, 0)
    // Notification channels exist only from API 26, and creating one again with the same id
    // doesn't create a duplicate.
    if (AndroidVersionUtil.HAS_SDKVERSION_26) {
      val channelId = getString(R.string.default_notification_channel_id)
      val channelName: CharSequence = getString(R.string.app_name)
      val notificationManager =
        getSystemService(
          NotificationManager::class.java
        )
      notificationManager?.createNotificationChannel(
        NotificationChannel(
          channelId,
          channelName, NotificationManager.IMPORTANCE_LOW
        )
      )
    }
  }

  override fun getLayoutId(): Int = R.layout.activity_main

  override fun init(savedInstanceState: Bundle?) {
    // After the activity is recreated the fragment may already be restored, and this check stops a
    // second root fragment from being added.
    if (findFragment(MainFragment::class.java) == null) {
      loadRootFragment(R.id.container, MainFragment())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results other than RESULT_OK are ignored, as are request codes other than
    // REQUEST_CHECK_SETTINGS.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        REQUEST_CHECK_SETTINGS -> {
          EventBusManager.getInstance().post(ReSearchEvent())
        }
      }
    }
  }

  private fun checkPermission() {
    val permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
    if (permission == PackageManager.PERMISSION_DENIED) {
      Navigator.toPermissionActivity(this)
    }
  }

  override fun onResume() {
    super.onResume()
    // Because the check runs on every resume, returning from the permission screen while access is
    // still denied opens that screen again.
    checkPermission()
  }

  override fun finish() {
    super.finish()
    // Called after finish so the exit animation is suppressed as well.
    overridePendingTransition(0, 0)
  }
}
