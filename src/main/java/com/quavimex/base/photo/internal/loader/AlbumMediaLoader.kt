/*
 * Loads one album's media with the album loader's MIME filter, adding a bucket id test unless the
 * album is null or "all". When capture is on, loadInBackground puts a single camera row ahead of
 * the query result in a merge cursor.
 */
package com.quavimex.base.photo.internal.loader

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec

/**
 * The media of one album (all media when the album is null or "all"), newest first; with
 * [capture], a camera row (id [Item.ITEM_ID_CAPTURE]) comes first.
 */
class AlbumMediaLoader(context: Context, album: Album?, private val capture: Boolean) : CursorLoader(
    context, AlbumLoader.QUERY_URI, PROJECTION,
    if (album == null || album.isAll) AlbumLoader.mimeSelection()
    else AlbumLoader.mimeSelection() + " AND ${Album.COLUMN_BUCKET_ID}=?",
    if (album == null || album.isAll) AlbumLoader.mimeArgs() else AlbumLoader.mimeArgs() + album.id,
    AlbumLoader.ORDER_BY
) {
    override fun loadInBackground(): Cursor? {
        val media = super.loadInBackground()
        if (!capture) return media
        // Values follow PROJECTION order: id, display name, MIME type and a size of 0.
        val camera = MatrixCursor(PROJECTION).apply { addRow(arrayOf<Any?>(Item.ITEM_ID_CAPTURE, "Capture", "", 0L)) }
        return MergeCursor(arrayOf(camera, media))
    }

    companion object {
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE
        )

        /**
         * The camera row is requested only for the "all" album and only when the spec allows
         * capture; a null album never gets one.
         */
        fun newInstance(context: Context, album: Album?) =
            AlbumMediaLoader(context, album, album != null && album.isAll && SelectionSpec.getInstance().capture)
    }
}
