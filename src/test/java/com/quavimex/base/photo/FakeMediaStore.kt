/*
 * Registers a ContentProvider under the "media" authority, so MediaStore content URIs resolve to
 * rows in an in-memory SQLite table. addImage encodes a real JPEG on disk and inserts its
 * metadata. query serves either the single row named by a numeric last URI segment or a filtered,
 * sorted scan. openFile reopens the file recorded in the row's _data column. Writes other than
 * insert return 0 and change nothing.
 */
package com.quavimex.base.photo

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import org.robolectric.Robolectric
import java.io.File
import java.io.FileOutputStream

/** Test MediaStore: a "media" provider over an SQLite "files" table, serving each row's _data file. */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null)
        // Column names follow MediaStore's, so projections and selections written with those names
        // run against this table.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, _data TEXT, date_modified INTEGER)")
        return true
    }

    /**
     * For example, .../images/media/3 yields 3, while .../external/file yields null and selects a
     * full query.
     */
    private fun idOf(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? {
        val id = idOf(uri)
        // For a single-row lookup, the caller's selection, arguments and sort order are ignored.
        return if (id != null) db.query("files", projection, "_id=?", arrayOf(id.toString()), null, null, null)
        else db.query("files", projection, selection, args, null, null, sortOrder)
    }

    /**
     * db.insert returns the new row id, or -1 if the insert fails, and that id is appended to the
     * given URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("files", null, values))

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
        query(uri, arrayOf("_data"), null, null, null)?.use {
            // Returns null when no row matches the URI.
            if (it.moveToFirst()) ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY) else null
        }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    /** Writes a w x h red JPEG (right half blue with [split]) into [dir] and adds it under [bucket]. */
    fun addImage(dir: File, name: String, w: Int, h: Int, bucket: String, modified: Long, split: Boolean = false): Uri {
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The blue rectangle covers x from w/2 to w, for example 200 to 400 for a 400 px wide
        // image.
        if (split) Canvas(bitmap).drawRect(w / 2f, 0f, w.toFloat(), h.toFloat(), Paint().apply { color = Color.BLUE })
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val values = ContentValues().apply {
            put("_display_name", name); put("mime_type", "image/jpeg"); put("_size", file.length())
            put("bucket_id", bucket); put("bucket_display_name", bucket); put("_data", file.absolutePath)
            put("date_modified", modified)
        }
        // The row goes in through the files URI, but the caller gets an images URI with the same
        // id. query and openFile only read the trailing id, so both forms reach the row.
        val id = ContentUris.parseId(insert(Uri.parse("content://media/external/file"), values))
        return Uri.parse("content://media/external/images/media/$id")
    }

    companion object {
        /**
         * Robolectric creates the provider, calls onCreate and registers it under the "media"
         * authority.
         */
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }
}
