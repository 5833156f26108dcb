package com.quavimex.base.photo.utils

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri

object PhotoMetadataUtils {

    /** The image's width and height in pixels, read without decoding it; (0, 0) if unreadable. */
    @JvmStatic
    fun getBitmapBound(resolver: ContentResolver, uri: Uri): Point {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        return Point(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** Bytes in megabytes, to one decimal place. */
    @JvmStatic
    fun getSizeInMB(sizeInBytes: Int): Float = Math.round(sizeInBytes / 1024f / 1024f * 10) / 10f
}
