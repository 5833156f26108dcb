/*
 * Shows a scrolling list in the bottom sheet, with a Cancel button beneath it. The layout manager,
 * adapter and item decorations are collected by setters before build(). The content hook then
 * creates a fresh list and applies them, using a LinearLayoutManager when none was given. The
 * bottom hook adds the button, which dismisses the dialog.
 */
package com.peltarel.life.feter.view.bottomsheet

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltarel.life.feter.R
import com.peltarel.life.feter.view.KMaxHeightRecyletView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.util.concurrent.TimeUnit

open class BaseRecyclerBottomSheetBuilder<out T : BaseRecyclerBottomSheetBuilder<T>>(context: Context) : BaseKBottomSheetBuilder<T>(context) {

    /**
     * Holds the list made by the most recent build.
     */
    protected var mRecyclerView: RecyclerView? = null
    protected var mLayoutManager: RecyclerView.LayoutManager? = null
    protected var mAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Decorations are only ever added to this list. Each build applies all of them to the new
     * list.
     */
    protected var mItemDecorations: ArrayList<RecyclerView.ItemDecoration> = ArrayList()

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): T {
        this.mLayoutManager = layoutManager
        return this as T
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>): T {
        this.mAdapter = adapter
        return this as T
    }

    fun addItemDecoration(item: RecyclerView.ItemDecoration): T {
        this.mItemDecorations.add(item)
        return this as T
    }

    override fun onCreteContentView(dialog: BottomSheetDialog, view: View) {
        // A layout manager serves one list at a time, so a later build takes it from the earlier list.
        mRecyclerView?.layoutManager = null
        mRecyclerView = createRecyclerView()
        mContentLayout!!.addView(mRecyclerView)
        // LinearLayoutManager(context) lays items out vertically.
        if (null != mLayoutManager) {
            mRecyclerView!!.layoutManager = mLayoutManager
        } else {
            mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        }

        for (item in mItemDecorations) {
            mRecyclerView!!.addItemDecoration(item)
        }

        // If no adapter was set, this assigns null and the list shows no items.
        mRecyclerView!!.adapter = mAdapter


    }

    override fun onCreteBottomView(dialog: BottomSheetDialog, view: View) {
        // The base implementation is empty. Calling it keeps any future base behaviour.
        super.onCreteBottomView(dialog, view)
        val cancelView = createCancelView()
        // Ignore repeated taps within 500 ms
        cancelView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }
        mBottomLayout!!.addView(cancelView)
    }

    private fun createRecyclerView(): RecyclerView {
        // The list fills the width and wraps its height inside the content FrameLayout.
        val recyclerView = KMaxHeightRecyletView(mContext)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return recyclerView
    }


    private fun createCancelView(): View {
        val cancelBtn = Button(mContext)
        // stateListAnimator exists only from API 21. Setting it to null removes the button's
        // default state-driven animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelBtn.stateListAnimator = null
        }
        cancelBtn.isAllCaps = false
        cancelBtn.text = "Cancel"
        cancelBtn.textSize = 18f
        cancelBtn.setTextColor(Color.parseColor("#999999"))
        cancelBtn.setBackgroundResource(R.drawable.actionsheet_single_android)
        // The button is 55dp tall with a 10dp gap above it, both converted to pixels.
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(mContext, 55))
        lp.topMargin = QMUIDisplayHelper.dp2px(mContext, 10)
        cancelBtn.layoutParams = lp
        return cancelBtn
    }


}
