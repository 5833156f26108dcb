/*
 * Hosts the phone login screens as fragments stacked in one container and provides shared services
 * they rely on. onCreate restores the viewState bundle, builds the credentials client, inflates
 * the shell layout, calls the subclass's init, and then binds any view model's UI events to the
 * dialog, toast and navigation helpers here. Fragments are added with startFragment, which hides
 * the current one and pushes the new one onto the back stack, and onBackPressed pops them. The
 * credentials client connects in onStart and disconnects in onStop, so it is only connected while
 * the activity is visible.
 */
package com.peltarel.life.feter.business.phonelogin.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.phonelogin.internal.Utility
import com.peltarel.life.feter.business.phonelogin.model.PhoneCountryCode
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ext.toast
import com.quavimex.base.ui.dialog.LoadingDialog
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxViewModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/*
* The class to unify some instances used by the phone login screens
* 1. snapshot of the views status
* 2. loading dialog
* 3. KeyBoard control
* 4. MVVM ViewModel
* 5. GoogleApiClient
*/
abstract class PhoneLoginActivityBase : AppCompatActivity() {
  // Save activity/fragments' viewState and you can recover the views' status from saved viewState
  val viewState: Bundle = Bundle()
  /**
   * Built on first access and then cached for the activity's lifetime.
   */
  val phoneCountryCodeList: List<PhoneCountryCode> by lazy {
    Utility.getAllPhoneCountryCodes(this, arrayListOf("233", "234"))
  }

  /**
   * Throws if read before onCreate has built the client.
   */
  val googleApiClient: GoogleApiClient get() = credentialsApiClient!!

  open val fragmentLayoutId: Int
    @IdRes get() = R.id.contentPanel

  private var credentialsApiClient: GoogleApiClient? = null

  private var loadingDialog: LoadingDialog? = null

  abstract fun init(savedInstanceState: Bundle?)

  open fun viewModel(): MvxViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Restored before super.onCreate so fragments recreated during super.onCreate can already read
    // their saved view status.
    savedInstanceState?.let { savedState -> viewState.putAll(savedState.getBundle(VIEW_STATE_KEY)) }
    super.onCreate(savedInstanceState)
    credentialsApiClient = GoogleApiClient.Builder(this)
        .addApi(Auth.CREDENTIALS_API).build()
    setContentView(R.layout.phone_login_activity_main)
    val btnBack = findViewById<QMUIAlphaImageButton>(R.id.btnBack)
    btnBack.setOnClickListener { if (AndroidUtils.checkFastClick()) onBackPressed() }

    // Called before the view model is bound, so a subclass can prepare whatever viewModel()
    // returns inside init.
    init(savedInstanceState)

    viewModel()?.let {
      lifecycle.addObserver(it)
      registorUIChangeLiveDataCallBack(it)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel()?.let { lifecycle.removeObserver(it) }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBundle(VIEW_STATE_KEY, viewState)
    super.onSaveInstanceState(outState)
  }

  /**
   * The root fragment also goes onto the back stack, so a fully built stack always holds at least
   * one entry for onBackPressed to count.
   */
  fun loadRootFragment(fragment: Fragment) {
    val fragmentName = fragment.javaClass.name
    supportFragmentManager.beginTransaction()
        .add(fragmentLayoutId, fragment, fragmentName)
        .addToBackStack(fragmentName).commit()
  }

  fun startFragment(to: Fragment) {
    hideSoftInput()
    val fragmentName = to.javaClass.name
    val fragmentManager = supportFragmentManager
    val fragmentTransaction = fragmentManager.beginTransaction()
    fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_enter,
        R.anim.fragment_fade_exit,
        R.anim.fragment_fade_enter,
        R.anim.fragment_fade_exit)
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    // Hides rather than replaces the visible fragment, so its view is kept and popping the back
    // stack shows it again unchanged.
    getCurrentFragment()?.let { fragment ->  fragmentTransaction.hide(fragment) }
    fragmentTransaction
        .add(fragmentLayoutId, to, fragmentName)
        .addToBackStack(fragmentName)
        .commit()
  }

  open fun getCurrentFragment(): Fragment? {
    return supportFragmentManager.findFragmentById(fragmentLayoutId)
  }

  override fun onBackPressed() {
    val fragmentManager = supportFragmentManager
    // A count of 1 means only the root fragment remains, so the activity finishes instead of
    // leaving the container empty.
    if (fragmentManager.backStackEntryCount > 1) {
      // Popping after state has been saved would throw, so the press is dropped in that case.
      if (!fragmentManager.isStateSaved) {
        fragmentManager.popBackStackImmediate()
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        // The title is cleared after the pop.
        tvTitle.text = ""
      }
    } else {
      ActivityCompat.finishAfterTransition(this)
    }
  }

  fun showLoadingDialog() {
    // One dialog instance is created lazily and reused by every later call.
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog(this).apply {
        setColorSchemeColors(ContextCompat.getColor(this@PhoneLoginActivityBase, R.color.colorAccent))
      }
    }
    if (!loadingDialog!!.isShowing) {
      loadingDialog!!.show()
    }
  }

  fun dismissLoadingDialog() {
    loadingDialog?.dismiss()
  }

  fun showSoftInput(view: View?) {
    if (view?.context != null) {
      // The keyboard is only requested when the view actually takes focus.
      if (view.requestFocus()) {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
      }
    }
  }

  fun hideSoftInput() {
    val view = window.decorView
    if (view.context == null) {
      return
    }
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
    inputManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
  }

  private fun registorUIChangeLiveDataCallBack(viewModel: MvxViewModel) {
    val uc = viewModel.uc
    uc.dialogStateEvent.observe(this, Observer { isVisible ->
      if (isVisible) showLoadingDialog() else dismissLoadingDialog()
    })
    uc.toastEvent.observe(this, Observer { message ->
      if (message.isNotEmpty()) {
        toast(message)
      }
    })
    uc.toastDialogEvent.observe(this, Observer { message ->
      if (message.isNotEmpty()) {
        val builder = QMUIDialog.MessageDialogBuilder(this)
            .setMessage(message)
        val dialog = builder.addAutoDismissAction("Ok").show()
        val dialogView = dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)!!
        // Runs once after the dialog is laid out, when child heights are known.
        dialogView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            val parentView = dialogView as ViewGroup
            var height = QMUIDisplayHelper.dp2px(dialog.context, 48)
            // Example: children 100 px and 200 px tall at density 2 give 96 + 300 = 396 px, and 80
            // px more makes the window 476 px tall.
            height += parentView.getChildAt(0).height + parentView.getChildAt(1).height
            // Adjust the dialog height
            val params = dialog.window!!.getAttributes()
            params.height = height + QMUIDisplayHelper.dp2px(dialog.context, 40)
            dialog.window!!.setAttributes(params)
            // Removed after one pass, so the layout that setAttributes causes does not run this
            // again.
            dialogView.viewTreeObserver.removeOnGlobalLayoutListener(this)
          }
        })
      }

    })
    uc.finishEvent.observe(this, Observer {
      finish()
    })
    uc.onBackPressedEvent.observe(this, Observer {
      onBackPressed()
    })
  }

  override fun onStart() {
    super.onStart()
    // Paired with the disconnect in onStop.
    googleApiClient.connect()
  }

  override fun onStop() {
    super.onStop()
    googleApiClient.disconnect()
  }

  companion object {
    private const val VIEW_STATE_KEY = "VIEW_STATE_KEY"
  }
}
