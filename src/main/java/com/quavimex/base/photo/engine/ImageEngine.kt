/*
 * Declares how the picker draws media: thumbnails take one square size and an optional
 * placeholder, full images take a separate width and height, and GIFs get their own entry points
 * for animation.
 */
package com.quavimex.base.photo.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

/** Loads the picker's thumbnails and previews into views. */
interface ImageEngine {
    fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri)

    fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri)

    fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri)

    fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri)
}
