/*
 * Builds a bottom sheet that lists plain strings as rounded action-sheet rows and reports the
 * index of the tapped row. onCreateView decides whether a title or subtitle exists, binds mItems
 * into an adapter whose row backgrounds depend on that flag and on position, and pads the view.
 * onCreteContentView adds 1-pixel dividers and rounds the top of the header when there is one.
 * build clears the sheet container background so the row drawables show their own shape.
 */
package com.peltarel.life.feter.view.bottomsheet

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.peltarel.life.feter.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * description:简单列表的BottomSheetDialog
 *
 */

class KSimpleRecyclerBottomSheetBuilder(context: Context) : BaseRecyclerBottomSheetBuilder<KSimpleRecyclerBottomSheetBuilder>(context) {

    /**
     * Set in onCreateView and read by onCreteContentView and by row binding, so it stays false
     * unless onCreateView has run first.
     */
    private var hasHeader: Boolean = false

    private var mListener: OnItemClickListener? = null

    private var mItems: List<String> = ArrayList()

    /**
     * 功能列表点击监听
     *
     * @param listener
     */
    fun setOnItemClickListener(listener: OnItemClickListener): KSimpleRecyclerBottomSheetBuilder {
        this.mListener = listener
        return this
    }

    override fun onCreateView(dialog: BottomSheetDialog, view: View) {
        super.onCreateView(dialog, view)
        // A header exists when either the title or the subtitle is non-empty.
        hasHeader = !(TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle))
        val adapter: CommonAdapter<String> = object : CommonAdapter<String>(mContext, R.layout.item_bottomsheet_list, mItems) {
            override fun convert(holder: ViewHolder, data: String, position: Int) {
                holder.setText(R.id.btn_title, data)
                // Example with no header and three rows: positions 0, 1 and 2 get top, middle and
                // bottom. With a header, the first row gets middle, or bottom if it is the only
                // row, because the header takes the top corners.
                val itemCount = mAdapter!!.getItemCount()
                if (position == 0) {
                    if (hasHeader) {
                        if (itemCount == 1) {
                            holder.setBackgroundRes(R.id.btn_title, R.drawable.actionsheet_bottom_android)
                        } else {
                            holder.setBackgroundRes(R.id.btn_title, R.drawable.actionsheet_middle_android)
                        }
                    } else if (itemCount == 1) {
                        holder.setBackgroundRes(R.id.btn_title, R.drawable.actionsheet_single_android)
                    } else {
                        holder.setBackgroundRes(R.id.btn_title, R.drawable.actionsheet_top_android)
                    }
                } else if (position == itemCount - 1) {
                    if (itemCount > 1) {
                        holder.setBackgroundRes(R.id.btn_title, R.drawable.actionsheet_bottom_android)
                    }
                } else {
                    holder.setBackgroundRes(R.id.btn_title, R.drawable.actionsheet_middle_android)
                }
            }
        }
        adapter.setOnItemClickListener(mItemClickListener)
        setAdapter(adapter)
        val padding = QMUIDisplayHelper.dp2px(mContext, 10)
        view.setPadding(padding, padding, padding, padding)
    }

    /**
     * Forwards the row index together with mDialog, which the default OnItemClickListener
     * dismisses when it is non-null.
     */
    private val mItemClickListener = object : SimpleOnItemClickListener(false) {
        override fun onItemClick(holder: ViewHolder, position: Int) {
            mListener?.onItemClick(mDialog, position)
        }
    }

    override fun onCreteContentView(dialog: BottomSheetDialog, view: View) {
        super.onCreteContentView(dialog, view)
        mRecyclerView!!.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(ContextCompat.getColor(mContext, R.color.qmui_config_color_separator))
                .size(1)
                .build()
        )
        if (hasHeader) {
            mHeaderLayout!!.setBackgroundResource(R.drawable.actionsheet_top_android)
        }
    }

    override fun build(): BottomSheetDialog {
        val dialog = super.build()
        try {
            // If the window or the view is missing, the cast to FrameLayout throws; the exception
            // is only printed and the dialog is still returned.
            val contentView = dialog.window?.findViewById(R.id.design_bottom_sheet) as FrameLayout
            contentView.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    /**
     * The adapter captures this list when onCreateView runs, so later calls do not change a view
     * that already exists.
     */
    fun setItems(items: List<String>): KSimpleRecyclerBottomSheetBuilder {
        mItems = items
        return this
    }

}
