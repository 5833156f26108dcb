/*
 * Shows a full-screen dialog that cannot be cancelled and holds the LoadingView from
 * R.layout.layout_loading. onCreate looks the view up, show() starts it and dismiss() stops it.
 */
package com.quavimex.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.quavimex.base.R
import com.quavimex.base.ui.view.LoadingView

class LoadingDialog(context: Context, themeResId: Int = R.style.LoadingDialogStyle) :
    Dialog(context, themeResId) {

    private var loadingView: LoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and touches outside the dialog do not close it, so only a dismiss() call
        // from code ends it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.layout_loading)
        initDialogWidth()
        // loadingView stays null until onCreate runs, which Dialog does on the first show(). A
        // setColorSchemeColors call made before that does nothing.
        loadingView = findViewById(R.id.ivProgress)
    }

    fun setColorSchemeColors(vararg colors: Int) {
        loadingView?.setColorSchemeColors(*colors)
    }

    private fun initDialogWidth() {
        window?.let {
            // Keeps the soft keyboard hidden while the dialog covers the screen.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
    }

    override fun show() {
        // On the first show, super.show() runs onCreate, so loadingView is already set when
        // start() runs below.
        super.show()
        loadingView?.start()
    }

    override fun dismiss() {
        super.dismiss()
        loadingView?.stop()
    }
}
