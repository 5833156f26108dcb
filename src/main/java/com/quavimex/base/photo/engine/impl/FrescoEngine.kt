/*
 * Implements the image-loading interface with Fresco, with every call going through load. load
 * builds an image request, resized only when both sizes are positive, and a drawee controller that
 * replaces the view's old one. Thumbnails, GIF thumbnails and still images load without animation;
 * only loadGifImage autoplays. Views must be drawee views, or the casts throw.
 */
package com.quavimex.base.photo.engine.impl

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.quavimex.base.photo.engine.ImageEngine
import me.relex.photodraweeview.PhotoDraweeView

/** [ImageEngine] on Fresco: the views are drawee views; a size of 0 loads the full image. */
class FrescoEngine : ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // Only the placeholder path needs a SimpleDraweeView; a null placeholder leaves the view's
        // hierarchy as it was.
        placeholder?.let { (imageView as SimpleDraweeView).hierarchy.setPlaceholderImage(it) }
        load(imageView, uri, resize, resize, false)
    }

    override fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // A thumbnail shows the first frame only.
        loadThumbnail(context, resize, placeholder, imageView, uri)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) =
        load(imageView, uri, resizeX, resizeY, false)

    override fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) =
        load(imageView, uri, resizeX, resizeY, true)

    private fun load(imageView: ImageView, uri: Uri, width: Int, height: Int, animate: Boolean) {
        val view = imageView as DraweeView<*>
        // Example: a size of 0 (or any size at or below 0) skips ResizeOptions, so the full-size
        // image is decoded.
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .apply { if (width > 0 && height > 0) resizeOptions = ResizeOptions(width, height) }
            .build()
        // Passing the old controller lets Fresco reuse it instead of starting fresh on each bind.
        view.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(animate)
            .setOldController(view.controller)
            .apply {
                // A zoomable view needs the image's size to fit and scale it.
                if (view is PhotoDraweeView) controllerListener = object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // A null image info leaves the zoomable view's size untouched.
                        imageInfo?.let { view.update(it.width, it.height) }
                    }
                }
            }
            .build()
    }
}
