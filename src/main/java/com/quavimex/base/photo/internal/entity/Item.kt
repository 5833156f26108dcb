/*
 * Turns a media cursor row into an item holding the id, MIME type, size and a content Uri built
 * from the id. The Uri's base follows the MIME type: images first, then video, else the generic
 * files table. The camera row gets no Uri at all. Equality comes from the data class, so items
 * with the same four values count as the same selection.
 */
package com.quavimex.base.photo.internal.entity

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import com.quavimex.base.photo.MimeType
import kotlinx.android.parcel.Parcelize

/** One media row of MediaStore (or the camera tile when [id] is [ITEM_ID_CAPTURE]). */
@Parcelize
data class Item(val id: Long, val mimeType: String?, val size: Long, val uri: Uri?) : Parcelable {

    val isCapture get() = id == ITEM_ID_CAPTURE
    val isImage get() = MimeType.isImage(mimeType)
    val isGif get() = MimeType.isGif(mimeType)
    val isVideo get() = MimeType.isVideo(mimeType)

    companion object {
        const val ITEM_ID_CAPTURE = -1L

        @JvmStatic
        fun valueOf(cursor: Cursor): Item {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
            val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
            val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
            val contentUri = when {
                // The camera row is the extra row the media loader puts first, with id -1.
                id == ITEM_ID_CAPTURE -> null
                MimeType.isImage(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                MimeType.isVideo(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Files.getContentUri("external")
            }
            return Item(id, mimeType, size, contentUri?.let { ContentUris.withAppendedId(it, id) })
        }
    }
}
