/*
 * Queries the external files table for media of the spec's MIME types, newest first, and
 * loadInBackground folds those rows into an album cursor. The "all" row comes first, with the
 * newest file as its cover and the total count. One row per bucket follows, in the order each
 * bucket's newest file appears. The media loader reuses mimeSelection and mimeArgs.
 */
package com.quavimex.base.photo.internal.loader

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.SelectionSpec

/**
 * Lists the MediaStore buckets holding media of the chosen types, newest first: one row per
 * bucket (cover = its newest file) after an "all" row covering every bucket.
 */
class AlbumLoader(context: Context) : CursorLoader(
    context, QUERY_URI, PROJECTION, mimeSelection(), mimeArgs(), ORDER_BY
) {
    override fun loadInBackground(): Cursor? {
        val media = super.loadInBackground() ?: return null
        val albums = MatrixCursor(COLUMNS)
        media.use {
            val bucketIds = LinkedHashMap<String, Array<Any?>>()
            var total = 0L
            var allCover: String? = null
            while (it.moveToNext()) {
                // Rows without a bucket id are skipped; they count toward no album, not even the
                // "all" row.
                val bucketId = it.getString(it.getColumnIndexOrThrow(Album.COLUMN_BUCKET_ID)) ?: continue
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                if (allCover == null) allCover = path
                total++
                val row = bucketIds.getOrPut(bucketId) {
                    // Columns follow COLUMNS: a 1-based row id, bucket id, name, cover path and a
                    // count starting at 0. Rows come newest first, so the first file seen in a
                    // bucket becomes its cover.
                    arrayOf(bucketIds.size + 1L, bucketId, it.getString(it.getColumnIndexOrThrow(Album.COLUMN_BUCKET_DISPLAY_NAME)), path, 0L)
                }
                row[4] = row[4] as Long + 1
            }
            // Example: 3 files in bucket A and 2 in B give an "all" row with id 0 and count 5,
            // then A (id 1, count 3) and B (id 2, count 2) when A's newest file is newer.
            albums.addRow(arrayOf<Any?>(0L, Album.ALBUM_ID_ALL, Album.ALBUM_ID_ALL, allCover, total))
            bucketIds.values.forEach { row -> albums.addRow(row) }
        }
        return albums
    }

    companion object {
        val QUERY_URI = MediaStore.Files.getContentUri("external")!!
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID, Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
        )
        private val COLUMNS = arrayOf(
            MediaStore.Files.FileColumns._ID, Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_DISPLAY_NAME,
            Album.COLUMN_URI, Album.COLUMN_COUNT
        )
        const val ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"

        /** Media of the spec's MIME types, with content (size above 0). */
        fun mimeSelection(): String {
            // One ? per MIME type, matching mimeArgs element for element.
            val marks = SelectionSpec.getInstance().mimeTypeSet.joinToString(",") { "?" }
            return "${MediaStore.MediaColumns.MIME_TYPE} IN ($marks) AND ${MediaStore.MediaColumns.SIZE}>0"
        }

        fun mimeArgs(): Array<String> = SelectionSpec.getInstance().mimeTypeSet.map { it.mimeTypeName }.toTypedArray()
    }
}
