/*
 * Callbacks ProgressSimpleDraweeView sends for load start, success and failure.
 */
package com.quavimex.base.ui.drawee

import com.facebook.imagepipeline.image.ImageInfo

interface onFrescoLoadListener {
    fun onStart()
    fun onSuccess(imageInfo: ImageInfo?)
    fun onFailure(throwable: Throwable?)
}
