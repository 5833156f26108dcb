/*
 * Collects the output format and quality (JPEG at 80 by default) for one source file. strategy
 * then copies the context, file and settings into the given strategy and returns it, ready for
 * compress or asFlowable. Call setFormat and setQuality before strategy, since the values are
 * copied at that point.
 */
package com.quavimex.base.photo.internal.compressor

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/** Entry point: Compress.with(context, file).setFormat(..).setQuality(..).strategy(Luban()). */
class Compress private constructor(private val context: Context, private val file: File) {
    private var format = Bitmap.CompressFormat.JPEG
    private var quality = 80

    fun setFormat(format: Bitmap.CompressFormat) = apply { this.format = format }

    fun setQuality(quality: Int) = apply { this.quality = quality }

    fun <T : CompressStrategy> strategy(strategy: T): T = strategy.also {
        it.context = context
        it.source = file
        it.format = format
        it.quality = quality
    }

    companion object {
        @JvmStatic
        fun with(context: Context, file: File) = Compress(context, file)
    }
}
