/*
 * Rejects images in the photo picker that are too small or too large. For PNG, GIF, JPEG and WEBP
 * items, it reads the bitmap bounds and file size and returns a user-facing reason when a limit is
 * broken.
 */
package com.peltarel.life.feter.common

import android.content.Context

import com.peltarel.life.feter.R
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.filter.Filter
import com.quavimex.base.photo.internal.entity.IncapableCause
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.utils.PhotoMetadataUtils

/**
 * Defaults: at least 200×200 pixels and at most 50 MB (52428800 bytes).
 */
class ImageSizeFilter(private val mMinWidth: Int = AppConstant.IMAGE_MIN_SIZE, private val mMinHeight: Int = AppConstant.IMAGE_MIN_SIZE, private val mMaxSize: Int = 50 * 1024 * 1024) : Filter() {


    override fun constraintTypes(): Set<MimeType> {
        return setOf(MimeType.PNG, MimeType.GIF,  MimeType.JPEG,  MimeType.WEBP)
    }

    override fun filter(context: Context, item: Item): IncapableCause? {
        // Items of other types skip the check and are accepted.
        if (!needFiltering(context, item)) {
            return null
        }
        val size = PhotoMetadataUtils.getBitmapBound(context.contentResolver, item.uri!!)
        // Failing any one test rejects the item. For example, a 150×400 image fails on width. The
        // message quotes the minimum width and the maximum size in MB.
        return if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            IncapableCause(context.getString(R.string.error_image, mMinWidth, PhotoMetadataUtils.getSizeInMB(mMaxSize).toString()))
        } else null
    }
}
