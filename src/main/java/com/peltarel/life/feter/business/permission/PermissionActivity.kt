/*
 * Keeps the user on a location-permission screen until fine location is granted, then moves on
 * into the home flow. The button first runs a runtime request. If the system will no longer show
 * the dialog, the screen changes its text and turns the button into a link to the app's settings,
 * tracked by the openSetting flag. onResume checks the grant again, so coming back from settings
 * with the permission on moves on without another tap. goToHome either opens the home page or,
 * when MainActivity already exists, closes this screen and posts a ReSearchEvent.
 */
package com.peltarel.life.feter.business.permission

import android.Manifest
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.ReSearchEvent
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.manager.AppManager
import com.flurry.android.FlurryAgent
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent

class PermissionActivity : AppCompatActivity() {
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    /**
     * Set once a denial comes back with no rationale to show; from then on the button opens system
     * settings instead of asking again.
     */
    private var openSetting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.activity_permission)
        findViewById<QMUIRoundButton>(R.id.btnDo).setOnClickListener {
            if (AndroidUtils.checkFastClick()) {
                if (openSetting) {
                    Navigator.jumpPermissionSettings(this)
                } else {
                    requestPermission()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first showing and the return from system settings,
        // so a grant made outside the app is picked up here.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            goToHome()
        }
    }

    // Back navigation is blocked until the permission is granted
    override fun onBackPressed() {
    }

    private fun requestPermission() {
        // The subscription is disposed at ON_DESTROY, so a result that arrives after the activity
        // is gone does not touch its views.
        rxPermissions.requestEach(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { permission ->
                if (permission.granted) {
                    FlurryAgent.logEvent("location_permission_granted")
                    goToHome()
                } else {
                    FlurryAgent.logEvent("location_permission_denied")
                    // A denial with no rationale to show means the system will not prompt again,
                    // so only the settings route is left.
                    if (!permission.shouldShowRequestPermissionRationale) {
                        findViewById<TextView>(R.id.tvTitle).text = "Oops"
                        findViewById<TextView>(R.id.tvTitle).fadeIn()
                        findViewById<TextView>(R.id.tvDesc).text =
                            "In order to use feter, please enable your location"
                        findViewById<TextView>(R.id.tvDesc).fadeIn()
                        findViewById<TextView>(R.id.tvTips).fadeIn()
                        findViewById<QMUIRoundButton>(R.id.btnDo).text = "OPEN SETTINGS"
                        openSetting = true
                    }
                }
            }
    }

    private fun goToHome() {
        // AppManager is asked for a live MainActivity. With none, home is opened. With one, this
        // screen just closes over it and tells it to search again through the event.
        if (AppManager.getAppManager().findActivity(MainActivity::class.java) == null) {
            Navigator.openHomePage(this)
        } else {
            finish()
            EventBusManager.getInstance().post(ReSearchEvent())
        }
    }
}
