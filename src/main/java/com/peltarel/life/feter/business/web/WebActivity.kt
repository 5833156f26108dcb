/*
 * Shows a WebFragment loading the URL from the webUrl extra in contentPanel.
 */
package com.peltarel.life.feter.business.web

import android.os.Bundle
import com.peltarel.life.feter.R
import com.quavimex.base.ui.BaseActivity

class WebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun init(savedInstanceState: Bundle?) {
        // After recreation the restored fragment is reused, so no second copy is added.
        if (findFragment(WebFragment::class.java) == null) {
            val url = intent.getStringExtra("webUrl")!!
            loadRootFragment(R.id.contentPanel, WebFragment.newInstance(url))
        }
    }
}
