/*
 * Binds album rows from a cursor into album_list_item views. Each row becomes an Album, shown as
 * its name, its media count and, when an image engine is configured, a cover thumbnail. Both
 * constructors read the same themed placeholder drawable, which is passed to the engine for the
 * cover load.
 */
package com.quavimex.base.photo.internal.ui.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quavimex.base.R
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.io.File

/**
 * 专辑文件夹列表 Adapter
 */
class AlbumsAdapter : CursorAdapter {
    /** 占位图片 */
    private var mPlaceholder: Drawable? = null

    constructor(context: Context, c: Cursor?, autoRequery: Boolean) : super(
        context,
        c,
        autoRequery
    ) {
        // Reads album_thumbnail_placeholder from the theme; the TypedArray is recycled right
        // after, as the platform requires.
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.album_thumbnail_placeholder))
        mPlaceholder = array.getDrawable(0)
        array.recycle()
    }

    constructor(context: Context, c: Cursor, flags: Int) : super(context, c, flags) {
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.album_thumbnail_placeholder))
        mPlaceholder = array.getDrawable(0)
        array.recycle()
    }

    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        // A null cursor or context leaves a recycled view showing whatever it was last bound to.
        if (cursor == null || context == null) return
        // CursorAdapter has already moved the cursor to this row, so valueOf reads the current
        // album.
        val album = Album.valueOf(cursor)
        view?.run {
            //设置专辑名称
            val mAlbumName = findViewById<TextView>(R.id.album_name)
            mAlbumName.text = album.getDisplayName(context)

            //设置专辑里图片数目
            val mAlbumMediaCount =
                findViewById<TextView>(R.id.album_media_count)
            mAlbumMediaCount.text = "${album.mCount}"
            val imageEngine = SelectionSpec.getInstance().imageEngine
            // Without an image engine, the cover view is left untouched.
            if (imageEngine != null) {
                //视图宽度
                val thumbnailSize = QMUIDisplayHelper.dp2px(context, 40)
                //设置封面图片
                val mAlbumCover = findViewById<ImageView>(R.id.album_cover)
                // The cover is a file path converted to a file Uri, and the thumbnail is requested
                // at 40 dp converted to pixels.
                val uri = Uri.fromFile(File(album.mCoverPath))
                imageEngine.loadThumbnail(
                    context, thumbnailSize,
                    mPlaceholder, mAlbumCover, uri
                )
            }
        }

    }
}
