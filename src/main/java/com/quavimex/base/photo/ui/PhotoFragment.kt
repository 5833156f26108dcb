/*
 * Shows the media picker: a top bar whose title opens an album spinner, above a container holding
 * a MediaSelectionFragment for the chosen album. AlbumCollection loads albums into onAlbumLoad,
 * which fills the AlbumsAdapter cursor and reselects the saved index. Spinner picks arrive at
 * onItemSelected. Both paths read an Album from the current cursor row and pass it to
 * onAlbumSelected. The selected index lives in AlbumCollection, so it is saved and restored across
 * recreation.
 */
package com.quavimex.base.photo.ui

import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat

import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.R
import com.quavimex.base.ext.offsetStatusBar
import com.quavimex.base.ext.tintStatusBar
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.photo.internal.model.AlbumCollection
import com.quavimex.base.photo.internal.ui.MediaSelectionFragment
import com.quavimex.base.photo.internal.ui.adapter.AlbumsAdapter
import com.quavimex.base.photo.internal.ui.widget.AlbumsSpinner
import com.quavimex.base.ui.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar

import java.util.concurrent.TimeUnit

class PhotoFragment : BaseFragment(), AlbumCollection.AlbumCallbacks,
    AdapterView.OnItemSelectedListener {

    private val mAlbumCollection: AlbumCollection = AlbumCollection()

    private var mAlbumsSpinner: AlbumsSpinner? = null
    private var mAlbumsAdapter: AlbumsAdapter? = null
    private var mTitleView: TextView? = null

    /**
     * Saved and restored under CHECK_STATE, and true on a fresh start.
     */
    private var mOriginalEnable: Boolean = true

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Keeping the index in the collection lets onAlbumLoad reselect the same row after a
        // reload or recreation.
        mAlbumCollection.setStateCurrentSelection(position)
        mAlbumsAdapter!!.cursor.moveToPosition(position)
        val album = Album.valueOf(mAlbumsAdapter!!.cursor)
        // Only the "all" album gets the extra capture entry, and only when SelectionSpec enables
        // capture; onAlbumLoad repeats this rule.
        if (album.isAll && SelectionSpec.getInstance().capture) {
            album.addCaptureCount()
        }
        onAlbumSelected(album)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onAlbumLoad(cursor: Cursor?) {
        mAlbumsAdapter!!.swapCursor(cursor)
        // Positioning the cursor, selecting in the spinner and swapping the fragment all touch
        // views, so they run on the UI thread; the cursor must be moved before Album.valueOf reads
        // its row.
        mActivity.runOnUiThread {
            cursor!!.moveToPosition(mAlbumCollection.getCurrentSelection())
            mAlbumsSpinner?.apply {
                setSelection(mActivity, mAlbumCollection.getCurrentSelection())
                val album =
                    Album.valueOf(cursor)
                if (album.isAll && SelectionSpec.getInstance().capture) {
                    album.addCaptureCount()
                }
                onAlbumSelected(album)
            }
        }
    }

    override fun onAlbumReset() {
        mAlbumsAdapter!!.swapCursor(null)
    }

    override fun getLayoutId() = R.layout.fragment_photo

    override fun init(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mOriginalEnable = savedInstanceState.getBoolean(CHECK_STATE)
        }
        // initView runs first because initSpinner hands mTitleView to the spinner. The collection
        // is created and restored before loadAlbums, so callbacks reach this fragment with the
        // saved index.
        initView()
        initSpinner()
        mAlbumCollection.onCreate(this, this)
        mAlbumCollection.onRestoreInstanceState(savedInstanceState)
        mAlbumCollection.loadAlbums()
    }


    private fun initView() {
        offsetStatusBar()
        val color = ColorStateList.valueOf(Color.BLACK)
        val backButton = view!!.findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton()
        ImageViewCompat.setImageTintList(backButton, color)
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // calls finish once.
        backButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { mActivity.finish() }
        // The title TextView becomes the top bar's centre view, with a black-tinted drop-down
        // arrow at its end.
        mTitleView = TextView(mActivity).also { view!!.findViewById<QMUITopBar>(R.id.topbar).setCenterView(it) }
        val drawable = mActivity.getDrawable(R.drawable.ic_arrow_drop_down_white_24dp)
        DrawableCompat.setTintList(drawable!!, color)
        mTitleView!!.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun initSpinner() {
        mAlbumsAdapter = AlbumsAdapter(mActivity, null, false)
        mAlbumsSpinner = AlbumsSpinner(mActivity, mAlbumsAdapter!!)
        mAlbumsSpinner?.apply {
            setOnItemSelectedListener(this@PhotoFragment)
            setSelectedTextView(mTitleView!!)
            // The popup opens anchored to the header view rather than to the title.
            setPopupAnchorView(view!!.findViewById<FrameLayout>(R.id.headerview))
        }
    }

    private fun onAlbumSelected(album: Album) {
        // Only an empty "all" album hides the container; any other album, even an empty one, still
        // gets a MediaSelectionFragment.
        if (album.isAll && album.isEmpty) {
            view!!.findViewById<FrameLayout>(R.id.container).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.empty_view).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.empty_view).visibility = View.GONE
            val fragment = MediaSelectionFragment.newInstance(album)
            // replace keeps at most one child in the container. commitAllowingStateLoss lets an
            // album load that arrives after state was saved still commit without throwing.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    fragment,
                    MediaSelectionFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
            tintStatusBar(false)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The collection's selection and the flag go into the same bundle that init reads back.
        super.onSaveInstanceState(outState)
        mAlbumCollection.onSaveInstanceState(outState)
        outState.putBoolean(CHECK_STATE, mOriginalEnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAlbumCollection.onDestroy()
    }

    companion object {
        const val CHECK_STATE = "checkState"
    }
}
