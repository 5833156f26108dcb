/*
 * Base fragment on SupportFragment that binds to its host BaseActivity on attach, inflates
 * getLayoutId() and calls init once the view exists. It manages the activity window's soft input
 * mode: ADJUST_NOTHING is forced before starting another fragment or going back, and editMode() is
 * applied each time the fragment becomes visible. The status bar state from canHideStatusBar is
 * also applied on each visibility. The loading dialog and the restoring of system UI flags are
 * delegated to the host activity. Event bus registration follows the same onCreate/onDestroy
 * pairing as BaseActivity.
 */
package com.quavimex.base.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.ui.fragmentation.ISupportFragment
import com.quavimex.base.ui.fragmentation.SupportFragment
import com.quavimex.base.ui.fragmentation.anim.DefaultHorizontalAnimator
import com.quavimex.base.ui.fragmentation.anim.FragmentAnimator
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import timber.log.Timber

/**
 * 业务基fragment
 * @Description:    BaseFragment
 */
abstract class BaseFragment : SupportFragment() {

    lateinit var mActivity: BaseActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseActivity, and mActivity may only be
        // read after onAttach.
        mActivity = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus()) {
            EventBusManager.getInstance().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unlike BaseActivity there is no 0 fallback, so getLayoutId must return a real layout
        // resource.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view is created, so init can look up views.
        init(savedInstanceState)
    }

    /**
     * 结束自身的方法
     */
    fun finish() {
        // Leaves through the activity's back handling, then hides the soft keyboard.
        mActivity.onBackPressed()
        hideSoftInput();
    }

    override fun start(toFragment: ISupportFragment) {
        // The mode is reset before the transition so the next fragment starts from ADJUST_NOTHING,
        // and its own onSupportVisible then applies its editMode.
        hideSoftInput();
        keyBoardRest()
        super.start(toFragment)
    }

    override fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        hideSoftInput();
        keyBoardRest()
        super.startForResult(toFragment, requestCode)
    }


    override fun onBackPressedSupport(): Boolean {
        val window = mActivity.window
        // The same reset as keyBoardRest, applied when this fragment is left by the back action.
        if (window.attributes.softInputMode != SOFT_INPUT_ADJUST_NOTHING) {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
        }
        return super.onBackPressedSupport()
    }

    fun showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingDialog()
            // Hides the keyboard for this fragment's view when the loading dialog is shown.
            QMUIKeyboardHelper.hideKeyboard(view)
        }
    }

    fun dismissLoadingDialog() {
        if (mActivity != null) {
            mActivity.dismissLoadingDialog()
        }
    }

    private fun keyBoardRest() {
        val window = mActivity.getWindow()
        if (window.getAttributes().softInputMode != SOFT_INPUT_ADJUST_NOTHING) {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // For example, a fragment returning SOFT_INPUT_ADJUST_RESIZE gets that mode each time it
        // becomes visible, while the default ADJUST_NOTHING leaves the window's current mode as it
        // is.
        val editMode: Int = editMode()
        if (editMode != SOFT_INPUT_ADJUST_NOTHING) {
            val window = mActivity.getWindow()
            if (window.getAttributes().softInputMode != editMode) {
                window.setSoftInputMode(editMode)
            }
        }
        // With the default canHideStatusBar of false this calls showSystemUI(true) and the status
        // bar shows, while true adds the fullscreen flag. This is re-applied on every visibility
        // change to visible.
        mActivity.showSystemUI(!canHideStatusBar())
        Timber.d(javaClass.simpleName + "BaseFragment onSupportVisible")
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        Timber.d(javaClass.simpleName + "BaseFragment onSupportInvisible")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBusManager.getInstance().unregister(this)
        }
    }

    /**
     * For dialogs opened by fragments: on dismiss it restores the flags the activity last stored,
     * but only if the activity opts in through autoChangeStatusBar.
     */
    fun getDialogOnDismissListener(): DialogInterface.OnDismissListener {
        return object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                if (mActivity.autoChangeStatusBar()) {//恢复dialog消失前的状态
                    mActivity.showLastSystemUI()
                }
            }
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Every fragment transition uses a horizontal animation unless a subclass overrides this.
        return DefaultHorizontalAnimator()
    }

    /**
     * 是否可以隐藏状态栏
     */
    open fun canHideStatusBar(): Boolean {
        return false
    }

    /**
     * 输入法模式
     */
    open fun editMode(): Int {
        // The default value means no input mode is applied when the fragment becomes visible.
        return SOFT_INPUT_ADJUST_NOTHING
    }

    abstract fun getLayoutId(): Int
    abstract fun init(savedInstanceState: Bundle?)

    /**
     * Must return a constant value, since registering and unregistering both check it.
     */
    open fun useEventBus(): Boolean {
        return false
    }
}
