/*
 * Holds one album row as read from the album loader's cursor: bucket id, cover path, display name
 * and count. The "all" album is recognised by its id alone and shows a localized name; any other
 * album without a name shows an empty string.
 */
package com.quavimex.base.photo.internal.entity

import android.content.Context
import android.database.Cursor
import android.os.Parcelable
import com.quavimex.base.R
import kotlinx.android.parcel.Parcelize

/** A MediaStore bucket (folder), or every medium when [id] is [ALBUM_ID_ALL]. */
@Parcelize
class Album(val id: String, val mCoverPath: String?, private val mDisplayName: String?, var mCount: Long) : Parcelable {

    val isAll get() = id == ALBUM_ID_ALL
    val isEmpty get() = mCount == 0L

    /** The camera tile counts as one more entry of the album. */
    fun addCaptureCount() {
        // The count is mutable so that the camera tile can be added in place; isEmpty then turns
        // false even when there is no media.
        mCount++
    }

    fun getDisplayName(context: Context): String =
        if (isAll) context.getString(R.string.album_name_all) else mDisplayName ?: ""

    companion object {
        const val ALBUM_ID_ALL = "-1"
        const val COLUMN_BUCKET_ID = "bucket_id"
        const val COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name"
        const val COLUMN_URI = "_data"
        const val COLUMN_COUNT = "count"

        @JvmStatic
        fun valueOf(cursor: Cursor) = Album(
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)),
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI)),
            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_DISPLAY_NAME)),
            cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT))
        )
    }
}
