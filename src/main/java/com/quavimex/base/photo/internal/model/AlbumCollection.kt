/*
 * Ties the album loader to a fragment's LoaderManager and passes each loaded or reset cursor to
 * the callbacks. Call onCreate before loadAlbums, since the loader is built from the stored
 * fragment. onDestroy drops the loader and both references, so later loader calls reach no
 * callback. The selected album position survives recreation through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.quavimex.base.photo.internal.model

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.quavimex.base.photo.internal.loader.AlbumLoader

/** Loads the album list for a fragment and remembers which album is selected. */
class AlbumCollection : LoaderManager.LoaderCallbacks<Cursor> {
    private var mFragment: Fragment? = null
    private var mCallbacks: AlbumCallbacks? = null
    private var mCurrentSelection = 0

    interface AlbumCallbacks {
        fun onAlbumLoad(cursor: Cursor?)
        fun onAlbumReset()
    }

    fun onCreate(fragment: Fragment, callbacks: AlbumCallbacks) {
        mFragment = fragment
        mCallbacks = callbacks
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // A null bundle returns early and keeps the current selection, which starts at 0.
        mCurrentSelection = savedInstanceState?.getInt(STATE_CURRENT_SELECTION) ?: return
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_CURRENT_SELECTION, mCurrentSelection)
    }

    fun loadAlbums() {
        // initLoader reuses an existing loader with this id, so repeat calls deliver its last
        // result rather than querying again.
        LoaderManager.getInstance(mFragment!!).initLoader(LOADER_ID, null, this)
    }

    fun onDestroy() {
        mFragment?.let { LoaderManager.getInstance(it).destroyLoader(LOADER_ID) }
        mCallbacks = null
        mFragment = null
    }

    fun getCurrentSelection() = mCurrentSelection

    fun setStateCurrentSelection(currentSelection: Int) {
        mCurrentSelection = currentSelection
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = AlbumLoader(mFragment!!.requireContext())

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        mCallbacks?.onAlbumLoad(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        mCallbacks?.onAlbumReset()
    }

    companion object {
        private const val LOADER_ID = 1
        private const val STATE_CURRENT_SELECTION = "state_current_selection"
    }
}
