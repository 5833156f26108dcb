/*
 * A popup window that holds a MessageInputView for typing a comment of up to 400 characters, shown
 * at the bottom of the screen with the soft keyboard open. The init block sets the keyboard and
 * resize modes once. Each showDialog call then applies the touch and focus settings, measures the
 * content size if needed, shows the window, opens the keyboard and registers a detach listener
 * that dismisses it, then notifies the OnShowListener. The send listener and hint are passed
 * straight through to the input view.
 */
package com.peltarel.life.feter.business.feed.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.view.ViewCompat

import com.peltarel.life.feter.R
import com.peltarel.life.feter.view.chat.MessageInputView
import com.peltarel.life.feter.view.chat.listener.OnSendMessageListener

class CommentPopupWindow(private val context: Context) : PopupWindow(context) {
  /**
   * Alias for this window, used where window properties are set.
   */
  private val mWindow: PopupWindow get() = this
  private var mWindowWidth = 0
  private var mWindowHeight = 0
  private val mInputView: MessageInputView
  private var mShowListener: OnShowListener? = null

  init {
    mInputView = MessageInputView(context)
    setContentView(mInputView)
    mInputView.setMaxLength(400)
    // INPUT_METHOD_NEEDED lets the popup take keyboard input, and ADJUST_RESIZE lets the window
    // resize to stay above the keyboard.
    mWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
    mWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    mInputView.setInputHint(context.getString(R.string.add_comment))
  }

  // A transparent background lets a touch outside the focusable window dismiss it.
  private fun onShowConfig() {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    isTouchable = true
    isFocusable = true
    isOutsideTouchable = true
  }

  // The content's size when it may use at most the whole screen.
  private fun measureWindowSize() {
    val metrics = context.resources.displayMetrics
    mInputView.measure(
      View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
      View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
    )
    mWindowWidth = mInputView.measuredWidth
    mWindowHeight = mInputView.measuredHeight
  }

  fun setOnSendMessageListener(listener: OnSendMessageListener) {
    mInputView.setOnSendMessageListener(listener)
  }

  fun setOnShowListener(listener: OnShowListener) {
    mShowListener = listener
  }

  fun setCommentHint(hint: String) {
    mInputView.setInputHint(hint)
  }

  fun showDialog(anchorView: View) {
    // A detached anchor has no window to show over, so the call returns without showing the window
    // or calling the show listener.
    if (!ViewCompat.isAttachedToWindow(anchorView)) {
      return
    }
    onShowConfig()
    // Measurement runs only until both sizes are non-zero; after that the cached width is reused
    // on every show.
    if (mWindowWidth == 0 || mWindowHeight == 0) {
      measureWindowSize()
    }
    mWindow.width = mWindowWidth
    // The height is left to the content rather than taken from the measured value.
    mWindow.height = WRAP_CONTENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      // With this off, the popup is not confined to the parent window's decor frame; the method
      // only exists from API 22.
      mWindow.setAttachedInDecor(false)
    }
    mWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
    mInputView.showKeyboard()
    // Close the popup once the anchor leaves the window
    anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {}
      override fun onViewDetachedFromWindow(v: View) {
        if (isShowing) {
          dismiss()
        }
      }
    })
    if (mShowListener != null) {
      mShowListener?.onShow(this)
    }
  }

  interface OnShowListener {
    fun onShow(dialog: CommentPopupWindow?)
  }
}
