/*
 * Binds media items into zoomable preview pages, starting from an empty list, and forwards each
 * page's taps and zoom changes to an optional listener.
 */
package com.quavimex.base.photo.internal.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.quavimex.base.R
import com.quavimex.base.photo.engine.impl.FrescoEngine
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import me.relex.photodraweeview.OnScaleChangeListener
import me.relex.photodraweeview.OnViewTapListener
import me.relex.photodraweeview.PhotoDraweeView

class PreviewPagerAdapter constructor(
    context: Context,
    // 图片单击与缩放监听
    private var mListener: OnImageBrowserViewListener? = null
) : CommonAdapter<Item>(
    context,
    R.layout.item_preview_photo,
    mutableListOf<Item>()
) {
    /**
     * Callbacks for a preview page; in onTapClick, photo is the bound Item.
     */
    interface OnImageBrowserViewListener{
        /** 单击图片  */
        fun onTapClick(v: View, position: Int, photo: Any?)

        /** 缩放监听  */
        fun onScaleChange(focusX: Float, focusY: Float)
    }

    /**
     * Every branch casts the configured image engine to FrescoEngine and requires a non-null uri,
     * and either failing throws; width and height are passed as 0.
     */
    override fun convert(holder: ViewHolder, data: Item, position: Int) {
        val photoView = holder.getView<PhotoDraweeView>(R.id.photoZoom)
        val ivAudio = holder.getView<ImageView>(R.id.ivAudio)
        if (data.isGif) {
            ivAudio.visibility = View.GONE
            val engine = SelectionSpec.getInstance().imageEngine as FrescoEngine
            engine.loadGifImage(mContext,0,0,photoView,data.uri!!)
        } else if (data.isVideo) {
            // Videos load a still image into the zoom view and show the ivAudio overlay, while
            // GIFs and plain images hide it.
            ivAudio.visibility = View.VISIBLE
            val engine = SelectionSpec.getInstance().imageEngine as FrescoEngine
            engine.loadImage(mContext,0,0,photoView,data.uri!!)
        } else {
            ivAudio.visibility = View.GONE
            val engine = SelectionSpec.getInstance().imageEngine as FrescoEngine
            engine.loadImage(mContext,0,0,photoView,data.uri!!)
        }
        // The listeners are replaced on every bind, so a reused page reports its current position
        // and item rather than old ones.
        photoView.attacher.setOnViewTapListener(object : OnViewTapListener{
            override fun onViewTap(view: View, x: Float, y: Float) {
                mListener?.onTapClick(view,position,data)
            }
        })
        photoView.attacher.setOnScaleChangeListener(object : OnScaleChangeListener{
            override fun onScaleChange(
                scaleFactor: Float,
                focusX: Float,
                focusY: Float
            ) {
                // Only the focus point is forwarded; scaleFactor is dropped.
                mListener?.onScaleChange(focusX,focusY)
            }
        })
    }
}
