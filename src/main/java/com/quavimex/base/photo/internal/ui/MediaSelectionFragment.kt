/*
 * Shows one album's media in a grid. onViewCreated sizes a GridLayoutManager from the spec's span
 * count, spaces the cells evenly, builds the adapter and starts the media load for the album in
 * the fragment arguments. Loaded cursors are swapped into the adapter, and a reset clears it. The
 * hosting activity gets check and click events only if it implements the adapter's listener
 * interfaces. The listeners and the loader are released in onDestroyView.
 */
package com.quavimex.base.photo.internal.ui

import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavimex.base.R
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.photo.internal.model.AlbumMediaCollection
import com.quavimex.base.photo.internal.ui.adapter.AlbumMediaAdapter

/** The media grid of one album; taps go to the hosting activity's adapter listeners. */
class MediaSelectionFragment : Fragment(), AlbumMediaCollection.AlbumMediaCallbacks {
    private val mAlbumMediaCollection = AlbumMediaCollection()
    private var mAdapter: AlbumMediaAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view as RecyclerView
        val spanCount = SelectionSpec.getInstance().spanCount
        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Columns share (spanCount - 1) gaps evenly, as the adapter's thumbnail size assumes.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, v: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(v)
                val column = position % spanCount
                // Example with 3 columns and 12 px spacing: column 0 gets left 0 and right 8,
                // column 1 gets 4 and 4, and column 2 gets 8 and 0. Each cell gives up 8 px and
                // every gap is 12 px.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get top spacing, so the grid starts flush with the
                // top.
                if (position >= spanCount) outRect.top = spacing
            }
        })
        mAdapter = AlbumMediaAdapter(requireActivity(), recyclerView).apply {
            (activity as? AlbumMediaAdapter.CheckStateListener)?.let { registerCheckStateListener(it) }
            (activity as? AlbumMediaAdapter.OnMediaClickListener)?.let { registerOnMediaClickListener(it) }
        }
        recyclerView.adapter = mAdapter
        mAlbumMediaCollection.onCreate(this, this)
        // requireArguments throws if the fragment was created without arguments, as happens when
        // newInstance is not used.
        mAlbumMediaCollection.load(requireArguments().getParcelable(EXTRA_ALBUM))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAlbumMediaCollection.onDestroy()
        mAdapter?.unregisterCheckStateListener()
        mAdapter?.unregisterOnMediaClickListener()
    }

    override fun onAlbumMediaLoad(cursor: Cursor?) {
        mAdapter?.swapCursor(cursor)
    }

    override fun onAlbumMediaReset() {
        mAdapter?.swapCursor(null)
    }

    companion object {
        const val EXTRA_ALBUM = "extra_album"

        /**
         * The album travels in the arguments, so it comes back with the fragment after recreation.
         */
        fun newInstance(album: Album) = MediaSelectionFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_ALBUM, album) }
        }
    }
}
