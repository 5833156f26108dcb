package com.peltarel.life.feter.common.ui

import android.os.Bundle
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.Navigator
import com.quavimex.base.ui.BaseActivity
import com.quavimex.base.ui.fragmentation.ISupportFragment

/**
 * Hosts the single fragment whose class comes under Navigator.ACTIVITY_ARGS_CLASS; the fragment
 * sets this activity's result itself (e.g. PerfectFragment) before finishing it.
 */
class HostActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init(savedInstanceState: Bundle?) {
        // After recreation the restored fragment is reused.
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            val fragmentClass = intent.getSerializableExtra(Navigator.ACTIVITY_ARGS_CLASS) as Class<out ISupportFragment>
            loadRootFragment(R.id.container, fragmentClass.newInstance())
        }
    }
}
