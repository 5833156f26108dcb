/*
 * Base for the login fragments: it inflates layoutId into rootView and calls the subclass's init
 * once the host activity exists. It reads the host's shared viewState bundle through baseActivity,
 * so it must be attached to a PhoneLoginActivityBase. Clicks passed to fastClickListener reach
 * handleClickedEvent only when the fast-click check passes.
 */
package com.peltarel.life.feter.business.phonelogin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.quavimex.base.util.AndroidUtils

abstract class PhotoLoginFragmentBase : Fragment() {

  /**
   * Throws if the fragment is not attached, or if the host is any other activity type.
   */
  protected val baseActivity: PhoneLoginActivityBase
    get() = requireActivity() as PhoneLoginActivityBase

  protected val viewState: Bundle
    get() = baseActivity.viewState

  @get:LayoutRes
  abstract val layoutId: Int

  protected var rootView: View? = null

  protected val fastClickListener: View.OnClickListener by lazy {
    View.OnClickListener {
      if (AndroidUtils.checkFastClick()) {
        handleClickedEvent(it)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps this fragment instance, and its fields, across configuration changes.
    retainInstance = true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(layoutId, container, false)
    return rootView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    init(savedInstanceState)
  }

  open fun handleClickedEvent(view: View) {
  }

  fun isAttachedToWindow(): Boolean {
    // True only when the fragment is not being removed and its view has been inflated.
    return !this.isRemoving && rootView != null
  }

  abstract fun init(savedInstanceState: Bundle?)
}
