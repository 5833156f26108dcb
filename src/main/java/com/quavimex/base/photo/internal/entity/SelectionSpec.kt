/*
 * Holds one set of picker settings as a process-wide singleton. The creator replaces it with a
 * fresh instance for each launch, and the loaders and screens read it through getInstance. Fields
 * keep their defaults (images only, one selectable, three columns, Fresco loading) until a setter
 * changes them.
 */
package com.quavimex.base.photo.internal.entity

import android.content.pm.ActivityInfo
import com.quavimex.base.R
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.engine.ImageEngine
import com.quavimex.base.photo.engine.impl.FrescoEngine
import com.quavimex.base.photo.filter.Filter

/** The picker's settings, shared between PhotoManager (which fills them) and the picker screens. */
class SelectionSpec private constructor() {
    var mimeTypeSet: Set<MimeType> = MimeType.ofImage()
    var showSingleMediaType = false
    var themeId = R.style.Photo
    var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    var countable = false
    var maxSelectable = 1
    var filters: MutableList<Filter>? = null
    var capture = false
    var singleTakePhoto = false
    var crop = false
    var captureStrategy: CaptureStrategy? = null
    var spanCount = 3
    var thumbnailScale = 0.5f
    var imageEngine: ImageEngine? = FrescoEngine()
    var hasInited = false
    var onCheckedListener: ((Boolean) -> Unit)? = null
    var onSelectedListener: ((List<Item>) -> Unit)? = null

    fun needOrientationRestriction() = orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Example: with showSingleMediaType true and only image types this gives true; with
     * showSingleMediaType false, both this and onlyShowVideos give false.
     */
    fun onlyShowImages() = showSingleMediaType && mimeTypeSet.all { MimeType.isImage(it.mimeTypeName) }

    fun onlyShowVideos() = showSingleMediaType && mimeTypeSet.all { MimeType.isVideo(it.mimeTypeName) }

    companion object {
        /**
         * Starts as a default instance, so getInstance never returns null, even before any picker
         * launch.
         */
        private var sInstance = SelectionSpec()

        @JvmStatic
        fun getInstance() = sInstance

        /** Starts a new set of settings, dropping whatever the last picker left. */
        @JvmStatic
        fun getCleanInstance(): SelectionSpec = SelectionSpec().also { sInstance = it }
    }
}
