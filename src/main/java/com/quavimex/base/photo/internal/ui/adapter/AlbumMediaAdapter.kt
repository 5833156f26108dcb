/*
 * Shows cursor media in a grid with two row layouts: a capture tile for items flagged as capture,
 * otherwise a MediaGrid cell. The base class moves the cursor to the position before getItem reads
 * that row. The cell delegate then sizes the cell with getImageResize, binds it and sends
 * thumbnail taps back here, where they go to the registered OnMediaClickListener. Each listener
 * field holds one listener, so registering again replaces the previous one.
 */
package com.quavimex.base.photo.internal.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.quavimex.base.R
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.photo.internal.ui.widget.CheckView
import com.quavimex.base.photo.internal.ui.widget.MediaGrid
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder

/**
 * 媒体资源 Adapter
 * @param context
 * @param recyclerView
 */
class AlbumMediaAdapter(context: Context, private val recyclerView: RecyclerView) :
    RecyclerViewCursorAdapter<Item?>(null), MediaGrid.OnMediaGridClickListener {
    /** 设置的参数对象单例 [SelectionSpec.getInstance] */
    private var mSelectionSpec =
        SelectionSpec.getInstance()

    /**
     * Cached thumbnail edge in pixels; 0 means it has not been computed yet, see getImageResize.
     */
    private var mImageResize = 0

    /** 占位图片 */
    private var mPlaceholder: Drawable? = null
    private var mCheckStateListener: CheckStateListener? = null
    private var mOnMediaClickListener: OnMediaClickListener? = null

    /**
     * 拍照回调
     */
    fun interface OnPhotoCapture {
        fun capture()
    }

    /**
     * 复选框选中状态监听
     *
     */
    interface CheckStateListener {
        /** 选中状态更改回调  */
        fun onUpdate()
    }

    /**
     * 单击事件监听
     *
     */
    interface OnMediaClickListener {
        /**
         * 单个媒体单击事件回调
         * @param album Album
         * @param item Item
         * @param adapterPosition 位置
         * @param view
         */
        fun onMediaClick(
            album: Album?,
            item: Item,
            adapterPosition: Int,
            view: View
        )
    }

    init {
        //获取占位图片
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.item_placeholder))
        // Only index 0 is requested, and the TypedArray is recycled right after the drawable is
        // read.
        mPlaceholder = array.getDrawable(0)
        array.recycle()
        // Capture tile: it matches only items whose isCapture is true, and its convert binds
        // nothing, so the layout is shown as inflated.
        addItemViewDelegate(object : ItemViewDelegate<Item?> {
            override fun getItemViewLayoutId(): Int
                = R.layout.item_photo_capture

            override fun isForViewType(item: Item?, position: Int): Boolean {
                return item?.isCapture ?: false
            }

            override fun convert(holder: ViewHolder, t: Item?, position: Int) {
            }

        })
        addItemViewDelegate(object : ItemViewDelegate<Item?> {
            override fun getItemViewLayoutId(): Int
                = R.layout.item_media_grid

            override fun isForViewType(item: Item?, position: Int): Boolean {
                // This is the exact complement of the first delegate, so each item, including a
                // null one, maps to exactly one delegate.
                return !(item?.isCapture ?: false)
            }

            override fun convert(holder: ViewHolder, t: Item?, position: Int) {
                if (t == null) {
                    return
                }
                // The cast requires the root view of item_media_grid to be a MediaGrid.
                val mediaGrid = holder.itemView as MediaGrid
                mediaGrid.preBindMedia(
                    MediaGrid.PreBindInfo(
                        getImageResize(mediaGrid.context),
                        mPlaceholder,
                        mSelectionSpec.countable,
                        holder
                    )
                )
                mediaGrid.bindMedia(t)
                mediaGrid.setOnMediaGridClickListener(this@AlbumMediaAdapter)
            }
        })
    }

    override fun onThumbnailClicked(
        thumbnail: SimpleDraweeView,
        item: Item,
        holder: ViewHolder
    ) {
        // The album argument is always null here, and the position is read from the holder at tap
        // time rather than captured at bind time.
        if (mOnMediaClickListener != null) {
            mOnMediaClickListener!!.onMediaClick(null, item, holder.adapterPosition, thumbnail)
        }
    }

    /**
     * Ignores position and reads the row the cursor currently points at, so it is only correct
     * after the base class has called moveToPosition, as onBindViewHolder and getItemViewType do.
     */
    override fun getItem(position: Int): Item {
        return Item.valueOf(mCursor!!)
    }

    /**
     * 根据列数、间距和缩放比例计算缩略图尺寸
     * @param context Context
     * @return Int
     */
    private fun getImageResize(context: Context): Int {
        // Computed on first bind and then reused; the RecyclerView must already use a
        // GridLayoutManager, otherwise the cast or the !! throws.
        if (mImageResize == 0) {
            //多张网格布局时
            val lm = recyclerView.layoutManager as GridLayoutManager?
            val spanCount = lm!!.spanCount
            val screenWidth: Int = context.resources.displayMetrics.widthPixels
            // Example: a 1080 px screen with 4 spans and 4 px spacing gives 1080 - 4*3 = 1068 and
            // 1068 / 4 = 267 px per cell; with thumbnailScale 0.5 the result is 133 after
            // truncation.
            val availableWidth = screenWidth - context.resources
                .getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1)
            mImageResize = availableWidth / spanCount
            mImageResize = (mImageResize * mSelectionSpec.thumbnailScale).toInt()
        }
        return mImageResize
    }


    /**
     * Rebinds every row so all check states redraw, then notifies the check listener if one is
     * set.
     */
    private fun notifyCheckStateChanged() {
        notifyDataSetChanged()
        if (mCheckStateListener != null) {
            mCheckStateListener!!.onUpdate()
        }
    }

    /**
     * 注册复选框勾选监听
     *  [CheckStateListener]
     * @param listener
     */
    fun registerCheckStateListener(listener: CheckStateListener) {
        mCheckStateListener = listener
    }

    /**
     * 解绑复选框勾选监听
     *
     */
    fun unregisterCheckStateListener() {
        mCheckStateListener = null
    }


    /**
     * 注册的单击事件监听
     *
     * @param listener
     */
    fun registerOnMediaClickListener(listener: OnMediaClickListener) {
        mOnMediaClickListener = listener
    }

    fun unregisterOnMediaClickListener() {
        mOnMediaClickListener = null
    }

    override fun onCheckViewClicked(checkView: CheckView, item: Item, holder: ViewHolder) {
    }
}
