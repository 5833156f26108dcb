package com.quavimex.base.photo.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PathUtils {

    /**
     * A file in the app's own Pictures folder (the FileProvider shares it with the camera). Without
     * a name, a new time-stamped JPEG name is made.
     */
    @JvmStatic
    fun getOutFile(
        context: Context,
        fileName: String = "JPEG_${SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())}.jpg"
    ): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        return File(dir, fileName)
    }

    /** The file path behind a file: or MediaStore content: Uri, or null when it has none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        else -> null
    }

    @JvmStatic
    fun isGif(path: String) = path.lowercase(Locale.US).endsWith(".gif")
}
