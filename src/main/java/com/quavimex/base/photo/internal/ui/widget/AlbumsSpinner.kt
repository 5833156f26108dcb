/*
 * Keeps a text view in step with a cursor of albums. Tapping the text opens a modal popup list fed
 * by the same CursorAdapter. Picking a row dismisses the popup, writes that album's name into the
 * text view, then tells the outside listener. setSelection changes the shown album from code.
 */
package com.quavimex.base.photo.internal.ui.widget

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.CursorAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.quavimex.base.photo.internal.entity.Album

/** The album chooser: a text view showing the current album that opens a popup list of albums. */
class AlbumsSpinner(context: Context, private val mAdapter: CursorAdapter) {
    /**
     * Modal, so the popup takes touches until it is dismissed.
     */
    private val mListPopupWindow = ListPopupWindow(context).apply {
        isModal = true
        setAdapter(mAdapter)
    }
    private var mSelected: TextView? = null
    private var mOnItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    init {
        // The text is updated first, so the listener sees the picked album already shown.
        mListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            onItemSelected(parent.context, position)
            mOnItemSelectedListener?.onItemSelected(parent, view, position, id)
        }
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        mOnItemSelectedListener = listener
    }

    /**
     * Bypasses mOnItemSelectedListener, so choosing an album from code raises no callback.
     */
    fun setSelection(context: Context, position: Int) {
        mListPopupWindow.setSelection(position)
        onItemSelected(context, position)
    }

    private fun onItemSelected(context: Context, position: Int) {
        mListPopupWindow.dismiss()
        // With no cursor yet, or a position outside it (say 5 in a 3-row cursor), the text stays
        // as it was. The popup is still dismissed.
        val cursor = mAdapter.cursor ?: return
        if (!cursor.moveToPosition(position)) return
        mSelected?.text = Album.valueOf(cursor).getDisplayName(context)
    }

    fun setSelectedTextView(textView: TextView) {
        mSelected = textView
        // With an empty adapter a tap does nothing, so an empty popup never opens.
        textView.setOnClickListener { if (mAdapter.count > 0) mListPopupWindow.show() }
    }

    fun setPopupAnchorView(view: View) {
        mListPopupWindow.anchorView = view
    }
}
