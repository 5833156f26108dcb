package com.peltarel.life.feter.common.ui

import android.os.Bundle
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.Navigator
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.fragmentation.ISupportFragment

/**
 * Shows the one fragment whose class comes in the intent extra Navigator.ACTIVITY_ARGS_CLASS
 * (e.g. Navigator.openPerfectFragment). The fragment ends this activity with setResult and
 * finish, so its result goes back to whoever started it for a result.
 */
class HostActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_host

    override fun init(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val fragmentClass =
            intent.getSerializableExtra(Navigator.ACTIVITY_ARGS_CLASS) as Class<out ISupportFragment>
        // After recreation the restored fragment is reused instead of stacking a second one.
        if (findFragment(fragmentClass) == null) {
            loadRootFragment(R.id.container, fragmentClass.newInstance())
        }
    }
}
