/*
 * Base activity that makes the status bar translucent, records the window's starting system UI
 * flags, inflates an optional layout, optionally registers with EventBusManager and then hands off
 * to the subclass's init. showSystemUI builds new flags from that recorded default and stores them
 * in lastSystemUiVisibility. showLastSystemUI re-applies the stored value, and dismissing the
 * loading dialog calls it when autoChangeStatusBar is true. One LoadingDialog is created lazily
 * and reused. Registering in onCreate and unregistering in onDestroy both check useEventBus, so it
 * should return the same value for the whole lifetime.
 */
package com.quavimex.base.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.ui.dialog.LoadingDialog
import com.quavimex.base.ui.fragmentation.SupportActivity
import com.quavimex.base.util.AndroidVersionUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * 业务基Activity
 * @Description:    BaseActivity
 */
abstract class BaseActivity : SupportActivity(), LifecycleOwner {

    //默认的systemUiVisibility
    var defaultSystemUiVisibility = 0

    //上一次的systemUiVisibility
    protected var lastSystemUiVisibility = 0
    private var mLoadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        // Read after translucent() so that any flags it set become part of the base value that
        // showSystemUI builds on.
        defaultSystemUiVisibility = window.decorView.systemUiVisibility
        // A layout id of 0 means no content view is set here, so the subclass must set one itself
        // in init.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }

        if (useEventBus()) {
            EventBusManager.getInstance().register(this)
        }
        // init runs last, after the content view and bus registration, so subclasses can look up
        // views and receive events inside it.
        init(savedInstanceState)
    }

    /**
     * Only checks that the activity is not finishing or destroyed, which keeps a dialog from being
     * shown for an activity that is going away.
     */
    protected val isAttachedToWindow: Boolean
        get() = !isFinishing && !isDestroyed

    fun showLoadingDialog() {
        //窗口没有在显示的时候 不显示弹窗
        if (!isAttachedToWindow) {
            return
        }
        // Created once and reused. A second show call while the dialog is already visible does
        // nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    fun dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        mLoadingDialog?.run {
            dismiss()
            if (autoChangeStatusBar()) {
                //恢复dialog消失前的状态
                showLastSystemUI()
            }
        }
    }

    /**
     * show 是否显示状态栏
     * 设置"显示状态栏"或"隐藏状态栏"
     *
     */
    fun showSystemUI(show: Boolean) {
        if (AndroidVersionUtil.supportTranslucent()) {
            val decorView: View = window.decorView ?: return
            val visibility: Int
            // SYSTEM_UI_FLAG_VISIBLE is 0, so showing yields exactly the default flags, while
            // hiding adds FULLSCREEN on top of them.
            visibility = if (show) { //显示状态栏
                defaultSystemUiVisibility or View.SYSTEM_UI_FLAG_VISIBLE
            } else { //隐藏状态栏
                defaultSystemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
            // Stored even when the window already matches, so that showLastSystemUI can restore
            // this state later.
            lastSystemUiVisibility = visibility
            if (decorView.systemUiVisibility != lastSystemUiVisibility) {
                decorView.systemUiVisibility = lastSystemUiVisibility
            }
        }
    }

    fun showLastSystemUI() {
        if (AndroidVersionUtil.supportTranslucent()) {
            val decorView: View = window.decorView ?: return
            if (decorView.systemUiVisibility != lastSystemUiVisibility) {
                decorView.systemUiVisibility = lastSystemUiVisibility
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity.
        dismissLoadingDialog()
        // Must give the same answer as in onCreate, or the unregister will not match the register.
        if (useEventBus()) {
            EventBusManager.getInstance().unregister(this)
        }
    }

    open fun getLayoutId(): Int {
        return 0
    }

    abstract fun init(savedInstanceState: Bundle?)

    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * When true, dismissing the loading dialog, or a fragment dialog using
     * getDialogOnDismissListener, re-applies lastSystemUiVisibility.
     */
    open fun autoChangeStatusBar(): Boolean {
        return false
    }
}
