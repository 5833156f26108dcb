package com.quavimex.base.photo.internal.compressor.strategy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.quavimex.base.photo.internal.compressor.CompressStrategy
import com.quavimex.base.photo.utils.PathUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Downscales by a power of two while the long side stays at least [TARGET_LONG_SIDE] px, turns the
 * image upright from its EXIF orientation and re-encodes it into the app's compress file.
 */
class Luban : CompressStrategy() {
    private var ignoreSizeKb = 0
    private var copyIgnored = false

    /**
     * Files of at most [sizeKb] KB are not recompressed: with [copy] they are copied to the output
     * file, otherwise the source file itself is returned.
     */
    fun setIgnoreSize(sizeKb: Int, copy: Boolean) = apply {
        ignoreSizeKb = sizeKb
        copyIgnored = copy
    }

    override fun compress(): File {
        val out = PathUtils.getOutFile(context, fileName = OUT_NAME)
        if (source.length() <= ignoreSizeKb * 1024L) {
            return if (copyIgnored) source.copyTo(out, overwrite = true) else source
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("Not an image: $source")
        val longSide = maxOf(bounds.outWidth, bounds.outHeight)
        var sample = 1
        while (longSide / (sample * 2) >= TARGET_LONG_SIDE) sample *= 2
        var bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("Can't decode $source")
        val degrees = when (ExifInterface(source.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        if (degrees != 0f) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        }
        FileOutputStream(out).use { bitmap.compress(format, quality, it) }
        bitmap.recycle()
        return out
    }

    companion object {
        const val TARGET_LONG_SIDE = 1280
        private const val OUT_NAME = "compress_temp.jpg"
    }
}
