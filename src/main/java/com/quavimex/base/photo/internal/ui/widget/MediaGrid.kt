/*
 * A square cell of a media grid. After inflation it finds its thumbnail, check view and GIF tag,
 * and forwards taps on the first two to an OnMediaGridClickListener with the bound item and
 * holder. preBindMedia must run before bindMedia, which reads the stored size, placeholder,
 * countable flag and holder. bindMedia then shows or hides the GIF tag and has the image engine in
 * SelectionSpec load the thumbnail.
 */
package com.quavimex.base.photo.internal.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.quavimex.base.R
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.ui.adapter.base.ViewHolder

/** A square cell of the media grid: the thumbnail, a GIF tag and a check view. */
class MediaGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var mThumbnail: SimpleDraweeView? = null
    private var mCheckView: CheckView? = null
    private var mGifTag: View? = null
    private var mMedia: Item? = null
    /**
     * Set by preBindMedia and shared by bindMedia and both tap handlers.
     */
    private var mPreBindInfo: PreBindInfo? = null
    private var mListener: OnMediaGridClickListener? = null

    class PreBindInfo(val resize: Int, val placeholder: Drawable?, val checkViewCountable: Boolean, val holder: ViewHolder)

    interface OnMediaGridClickListener {
        fun onThumbnailClicked(thumbnail: SimpleDraweeView, item: Item, holder: ViewHolder)
        fun onCheckViewClicked(checkView: CheckView, item: Item, holder: ViewHolder)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mThumbnail = findViewById(R.id.media_thumbnail)
        mCheckView = findViewById(R.id.check_view)
        mGifTag = findViewById(R.id.gif)
        // Taps read the item and holder stored by bindMedia and preBindMedia, so both must have
        // run before the cell is tapped.
        mThumbnail?.setOnClickListener { v -> mListener?.onThumbnailClicked(v as SimpleDraweeView, mMedia!!, mPreBindInfo!!.holder) }
        mCheckView?.setOnClickListener { v -> mListener?.onCheckViewClicked(v as CheckView, mMedia!!, mPreBindInfo!!.holder) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for the height too, so the cell is as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun preBindMedia(info: PreBindInfo) {
        mPreBindInfo = info
    }

    fun bindMedia(item: Item) {
        mMedia = item
        // GONE, so a non-GIF cell keeps no space for the tag.
        mGifTag?.visibility = if (item.isGif) View.VISIBLE else View.GONE
        mCheckView?.setCountable(mPreBindInfo!!.checkViewCountable)
        val thumbnail = mThumbnail ?: return
        // The tapped thumbnail is the shared element into the next screen; its name must be unique.
        ViewCompat.setTransitionName(thumbnail, item.uri.toString())
        // Without an engine in SelectionSpec nothing is loaded, and the thumbnail keeps the image
        // it had.
        val engine = SelectionSpec.getInstance().imageEngine ?: return
        val info = mPreBindInfo!!
        // GIFs use the engine's GIF loader and other media the plain thumbnail loader, both at the
        // pre-bound size and placeholder.
        if (item.isGif) engine.loadGifThumbnail(context, info.resize, info.placeholder, thumbnail, item.uri!!)
        else engine.loadThumbnail(context, info.resize, info.placeholder, thumbnail, item.uri!!)
    }

    fun setOnMediaGridClickListener(listener: OnMediaGridClickListener) {
        mListener = listener
    }
}
