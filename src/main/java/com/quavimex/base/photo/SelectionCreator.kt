/*
 * Builds the settings for one picker launch. Making a creator replaces the shared SelectionSpec
 * instance, and the chained setters write into it. forResult then starts the picker activity,
 * which reads that same shared instance.
 */
package com.quavimex.base.photo

import androidx.annotation.StyleRes
import com.quavimex.base.photo.filter.Filter
import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.base.photo.internal.entity.SelectionSpec

/** Fills a fresh [SelectionSpec] for one picker launch; [forResult] starts the picker. */
class SelectionCreator internal constructor(private val manager: PhotoManager, mimeTypes: Set<MimeType>, singleTakePhoto: Boolean) {
    /**
     * getCleanInstance also makes this spec the one getInstance returns, so only the most recently
     * made creator's settings reach the picker.
     */
    private val mSpec = SelectionSpec.getCleanInstance().apply {
        mimeTypeSet = mimeTypes
        this.singleTakePhoto = singleTakePhoto
        hasInited = true
    }

    fun showSingleMediaType(showSingleMediaType: Boolean) = apply { mSpec.showSingleMediaType = showSingleMediaType }

    fun maxSelectable(maxSelectable: Int) = apply { mSpec.maxSelectable = maxSelectable }

    /**
     * The filter list is created on the first add; later calls append, so filters keep the order
     * they were added in.
     */
    fun addFilter(filter: Filter) = apply { (mSpec.filters ?: ArrayList<Filter>().also { mSpec.filters = it }).add(filter) }

    fun thumbnailScale(scale: Float) = apply { mSpec.thumbnailScale = scale }

    fun spanCount(spanCount: Int) = apply { mSpec.spanCount = spanCount }

    fun crop(crop: Boolean) = apply { mSpec.crop = crop }

    fun theme(@StyleRes themeId: Int) = apply { mSpec.themeId = themeId }

    fun captureStrategy(captureStrategy: CaptureStrategy) = apply { mSpec.captureStrategy = captureStrategy }

    fun forResult(requestCode: Int) = manager.start(requestCode)
}
