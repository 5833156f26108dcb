/*
 * Builds a bottom-sheet dialog step by step. Setters store the title, subtitle and dismiss
 * listener and return the builder as T, so chained calls keep the subclass type. build() creates
 * the dialog and inflates the shared layout. It then lets onCreateView adjust the dialog, finds
 * the header, content and bottom containers, and fills them through the title, content and bottom
 * hooks in that order. Subclasses must supply the content hook and may override the bottom hook.
 */
package com.peltarel.life.feter.view.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.peltarel.life.feter.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * T is meant to be the subclass itself. Each setter's `this as T` is an unchecked cast that holds
 * only when a subclass passes its own type as T.
 */
abstract class BaseKBottomSheetBuilder<out T : BaseKBottomSheetBuilder<T>>(protected val mContext: Context) {


    /**
     * Replaced on every build(), so it refers to the dialog from the latest build. It is null
     * until the first build.
     */
    protected var mDialog: BottomSheetDialog? = null
    protected var mRootView: LinearLayout? = null
    protected var mTitle: String? = null
    protected var mSubtitle: String? = null
    /**
     * The three containers are looked up from the inflated layout in buildViews. They stay null
     * before build() and are replaced on each later build.
     */
    protected var mHeaderLayout: LinearLayout? = null
    protected var mContentLayout: FrameLayout? = null
    protected var mBottomLayout: FrameLayout? = null

    /**
     * Read only inside build(), so setting it after build() does not reach a dialog that was
     * already built.
     */
    private var mOnBottomDialogDismissListener: DialogInterface.OnDismissListener? = null

    fun setOnBottomDialogDismissListener(listener: DialogInterface.OnDismissListener): T {
        this.mOnBottomDialogDismissListener = listener
        return this as T
    }


    fun setTitle(title: String): T {
        this.mTitle = title
        return this as T
    }

    /**
     * The resource is resolved right away, not at build time.
     */
    fun setTitle(@StringRes resId: Int): T {
        this.mTitle = mContext.resources.getString(resId)
        return this as T
    }


    fun setSubtitle(subtitle: String): T {
        this.mSubtitle = subtitle
        return this as T
    }


    fun setSubtitle(@StringRes resId: Int): T {
        this.mSubtitle = mContext.resources.getString(resId)
        return this as T
    }


    open fun build(): BottomSheetDialog {
        mDialog = BottomSheetDialog(mContext)
        val view = View.inflate(mContext, getContentViewLayoutId(), null)
        // This runs before buildViews, so on a first build the container fields are still null
        // inside onCreateView.
        this.onCreateView(mDialog!!, view)
        buildViews(view)
        mDialog!!.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // If no listener was set, the dialog keeps whatever dismiss listener it already had.
        if (null != mOnBottomDialogDismissListener) {
            mDialog!!.setOnDismissListener(mOnBottomDialogDismissListener)
        }
        return mDialog!!
    }


    /**
     * By default the dialog is made non-cancelable, so the back key and taps outside do not close
     * it. An override that skips super keeps the dialog cancelable.
     */
    protected open fun onCreateView(dialog: BottomSheetDialog, view: View) {
        dialog.setCancelable(false)
    }


    /**
     * The layout must contain all four bs_ ids. Otherwise the !! uses of these fields in the hooks
     * throw.
     */
    private fun buildViews(view: View) {
        mRootView = view.findViewById(R.id.bs_rootView)
        mHeaderLayout = view.findViewById(R.id.bs_headerLayout)
        mContentLayout = view.findViewById(R.id.bs_contentLayout)
        mBottomLayout = view.findViewById(R.id.bs_bottomLayout)
        this.onCreteTitleView(mDialog!!, view)
        this.onCreteContentView(mDialog!!, view)
        this.onCreteBottomView(mDialog!!, view)

    }

    /**
     * Padding example: with both texts, the title gets 20dp on the sides and top and 10dp below,
     * and the subtitle gets 0 on top and 20dp elsewhere. With only one text, it gets 20dp on every
     * side. With neither, the header is left as inflated.
     */
    protected open fun onCreteTitleView(dialog: BottomSheetDialog, view: View) {

        val hasTitle = !TextUtils.isEmpty(mTitle)
        val hasSubTitle = !TextUtils.isEmpty(mSubtitle)
        if (hasTitle) {
            val padding = QMUIDisplayHelper.dp2px(mContext, 20)
            var paddingBottom = padding
            if (hasSubTitle) {
                paddingBottom = QMUIDisplayHelper.dp2px(mContext, 10)
            }
            mHeaderLayout!!.addView(creatTitleView(mTitle!!, 16, Color.parseColor("#333333"), true, padding, padding, paddingBottom))
            mHeaderLayout!!.visibility = View.VISIBLE
        }

        if (hasSubTitle) {
            val padding = QMUIDisplayHelper.dp2px(mContext, 20)
            var paddingTop = padding
            if (hasTitle) {
                paddingTop = 0
            }
            mHeaderLayout!!.addView(creatTitleView(mSubtitle!!, 14, Color.parseColor("#80333333"), false, padding, paddingTop, padding))
            mHeaderLayout!!.visibility = View.VISIBLE
        }

        //分隔线
        if (hasTitle || hasSubTitle) {
            val spaceView = View(mContext)
            spaceView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.qmui_config_color_separator))
            spaceView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            mHeaderLayout!!.addView(spaceView)
        }

    }

    /**
     * textSize is passed to TextView.setTextSize(float), which reads it as sp. Padding values are
     * already in pixels.
     */
    private fun creatTitleView(text: String, textSize: Int, color: Int, bold: Boolean, paddingLR: Int, paddingT: Int, paddingB: Int): TextView {
        val titleTv = TextView(mContext)
        titleTv.textSize = textSize.toFloat()
        titleTv.gravity = Gravity.CENTER
        titleTv.setTextColor(color)
        if (bold) {
            titleTv.setTypeface(Typeface.DEFAULT_BOLD)
        }
        titleTv.setLineSpacing(0f, 1.2f)
        titleTv.text = text
        titleTv.setPadding(paddingLR, paddingT, paddingLR, paddingB)
        return titleTv


    }

    abstract fun onCreteContentView(dialog: BottomSheetDialog, view: View)

    /**
     * Not open, so every subclass uses this layout.
     */
    protected fun getContentViewLayoutId(): Int {
        return R.layout.bottomsheet_base_layout
    }


    /**
     * The default is empty, so the bottom area stays as inflated unless a subclass adds to it.
     */
    protected open fun onCreteBottomView(dialog: BottomSheetDialog, view: View) {

    }


}
