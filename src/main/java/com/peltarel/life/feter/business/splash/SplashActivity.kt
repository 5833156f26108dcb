/*
 * Picks the first screen: a launch whose extras hold a "type" key, from a user who is already
 * logged in, opens home directly, and every other launch shows SplashFragment in the container.
 */
package com.peltarel.life.feter.business.splash

import android.os.Bundle
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.manager.user.UserDataManager
import com.quavimex.base.ui.BaseActivity

class SplashActivity : BaseActivity() {

    override fun init(savedInstanceState: Bundle?) {

        intent.extras?.let { bundle ->
            if (bundle.containsKey("type") && UserDataManager.instance.isLogin()) {
                Navigator.openHomePage(this)
            } else {
                // The findFragment check keeps a SplashFragment that the fragment manager already
                // holds, such as one restored with savedInstanceState, from being loaded a second
                // time.
                if (findFragment(SplashFragment::class.java) == null) {
                    loadRootFragment(R.id.container, SplashFragment())
                }
            }
        } ?: {
            // With no extras at all, the elvis lambda is invoked and runs the same guarded load.
            if (findFragment(SplashFragment::class.java) == null) {
                loadRootFragment(R.id.container, SplashFragment())
            }
        }.invoke()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
}
