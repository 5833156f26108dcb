package com.quavimex.base.photo.internal.compressor

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.Flowable
import java.io.File

/** A way of compressing [source]; [Compress] hands it the file and the output settings. */
abstract class CompressStrategy {
    lateinit var context: Context
    lateinit var source: File
    var format = Bitmap.CompressFormat.JPEG
    var quality = 80

    /** Writes the compressed image and returns its file. */
    abstract fun compress(): File

    fun asFlowable(): Flowable<File> = Flowable.fromCallable { compress() }
}
