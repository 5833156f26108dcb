/*
 * Ties the media loader to a fragment's LoaderManager and passes each loaded or reset cursor to
 * the callbacks. onCreate must come before load. onDestroy drops the loader and both references.
 */
package com.quavimex.base.photo.internal.model

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.loader.AlbumMediaLoader

/** Loads one album's media for a fragment. */
class AlbumMediaCollection : LoaderManager.LoaderCallbacks<Cursor> {
    private var mFragment: Fragment? = null
    private var mCallbacks: AlbumMediaCallbacks? = null

    interface AlbumMediaCallbacks {
        fun onAlbumMediaLoad(cursor: Cursor?)
        fun onAlbumMediaReset()
    }

    fun onCreate(fragment: Fragment, callbacks: AlbumMediaCallbacks) {
        mFragment = fragment
        mCallbacks = callbacks
    }

    fun load(target: Album?) {
        val args = Bundle().apply { putParcelable(ARGS_ALBUM, target) }
        // When a loader with this id already exists, initLoader keeps it, so the album is read
        // from args only when the loader is first created.
        LoaderManager.getInstance(mFragment!!).initLoader(LOADER_ID, args, this)
    }

    fun onDestroy() {
        mFragment?.let { LoaderManager.getInstance(it).destroyLoader(LOADER_ID) }
        mCallbacks = null
        mFragment = null
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        AlbumMediaLoader.newInstance(mFragment!!.requireContext(), args?.getParcelable(ARGS_ALBUM))

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        mCallbacks?.onAlbumMediaLoad(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        mCallbacks?.onAlbumMediaReset()
    }

    companion object {
        private const val LOADER_ID = 2
        private const val ARGS_ALBUM = "args_album"
    }
}
