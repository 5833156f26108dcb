/*
 * Shows a local album's media in a swipeable full-screen pager and lets the user confirm one item.
 * In init, the selection is restored, then the views and adapter are built, and only then does the
 * album loader start. Load results arrive in onAlbumMediaLoad, which fills the adapter, jumps once
 * to the starting item and lifts the touch-blocking overlay. The done button validates the current
 * page, makes it the only selected item and hands its file to PhotoActivity for compression. Taps
 * and zooms on a page slide the header out of view and switch the pager to fullscreen.
 */
package com.quavimex.base.photo.internal.ui

import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.R
import com.quavimex.base.ext.offsetStatusBar
import com.quavimex.base.ext.tintStatusBar
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.IncapableCause
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.model.AlbumMediaCollection
import com.quavimex.base.photo.internal.model.SelectedItemCollection
import com.quavimex.base.photo.internal.ui.adapter.PreviewPagerAdapter
import com.quavimex.base.photo.ui.PhotoActivity
import com.quavimex.base.photo.utils.PathUtils
import com.quavimex.base.ui.BaseFragment
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBar

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 图片预览(本地相册)
 */
class AlbumPreviewFragment : BaseFragment(), AlbumMediaCollection.AlbumMediaCallbacks {
    companion object {
        const val EXTRA_ALBUM = "extra_album"
        const val EXTRA_ITEM = "extra_item"
        const val EXTRA_DEFAULT_BUNDLE = "extra_default_bundle"
        const val EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable"


        /**
         * album may be null. default_bundle seeds the selection only on a fresh start, and
         * original is read only when there is no saved state.
         */
        fun newInstance(
            album: Album?, item: Item,
            default_bundle: Bundle, original: Boolean
        ): AlbumPreviewFragment {
            val fragment = AlbumPreviewFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_ALBUM, album)
            args.putParcelable(EXTRA_ITEM, item)
            args.putBundle(EXTRA_DEFAULT_BUNDLE, default_bundle)
            args.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, original)
            fragment.arguments = args
            return fragment
        }

    }

    private val mSelectedCollection by lazy { SelectedItemCollection(mActivity) }
    private val mCollection = AlbumMediaCollection()
    /**
     * Once set, this stays true for the fragment's lifetime, so later reloads keep the page the
     * user is on.
     */
    private var mIsAlreadySetPosition = false
    private var mAdapter: PreviewPagerAdapter? = null
    private var mOriginalEnable = false
    /**
     * A clickable full-size overlay that swallows touches while media loads and again while the
     * chosen file is compressed.
     */
    private var mBlockingView: View? = null

    /**
     * True while the header is on screen; only toggleAnim flips it.
     */
    private var showToolbar = true

    override fun getLayoutId(): Int = R.layout.fragment_album_preview


    /**
     * Saved state wins over arguments, and the "checkState" key matches onSaveInstanceState.
     * Loading starts last so the adapter already exists when the callback fires.
     */
    override fun init(savedInstanceState: Bundle?) {

        mOriginalEnable = if (savedInstanceState == null) {
            mSelectedCollection.onCreate(arguments!!.getBundle(EXTRA_DEFAULT_BUNDLE))
            arguments!!.getBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, false)
        } else {
            mSelectedCollection.onCreate(savedInstanceState)
            savedInstanceState.getBoolean("checkState")
        }
        initView()
        mCollection.onCreate(this,this)
        mCollection.load(arguments!!.getParcelable<Album>(EXTRA_ALBUM))
    }


    private fun initView(){
        offsetStatusBar()
        val topBar=requireView().findViewById<QMUITopBar>(R.id.topbar)
        val backBtn= topBar.addLeftBackImageButton()
        backBtn.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap closes
        // once.
        backBtn.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { sendBackResult(false) }
        val rightBtn=topBar.addRightImageButton(R.drawable.ucrop_ic_done,QMUIViewHelper.generateViewId())
        rightBtn.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // The selection is cleared before adding, so it holds exactly one item, which
        // sendBackResult reads at index 0. Nothing happens if the page has no item or validation
        // fails.
        rightBtn.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe{
                val pager=requireView().findViewById<ViewPager2>(R.id.pager)
                val item = mAdapter?.getItem(pager.currentItem)
                if (item != null && assertAddSelection(item)) {
                    mSelectedCollection.clear()
                    mSelectedCollection.add(item)
                    sendBackResult(true)
                }}
        topBar.setBottomDividerAlpha(0)
        val title=topBar.setTitle(R.string.preview)
        title.setTextColor(Color.WHITE)
        title.setTypeface(Typeface.DEFAULT_BOLD)
        mAdapter= PreviewPagerAdapter(mActivity, object :PreviewPagerAdapter.OnImageBrowserViewListener{
            override fun onTapClick(v: View, position: Int, photo: Any?) {
                toggleAnim()
            }

            // Zooming can only hide the header, never bring it back.
            override fun onScaleChange(focusX: Float, focusY: Float) {
                if (showToolbar)
                    toggleAnim()
            }

        })
        val pager=requireView().findViewById<ViewPager2>(R.id.pager)
        pager.adapter=mAdapter

        // Added after the pager so it is drawn above it and gets touches first.
        addBlockingView(requireView().findViewById(R.id.rootView))
    }

    private fun addBlockingView(view:ViewGroup){
        if (mBlockingView == null) {
            mBlockingView = View(context)
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            mBlockingView?.layoutParams =params
            mBlockingView?.isClickable =true
        }
        view.addView(mBlockingView)
    }

    /**
     * Reads every remaining row into an Item. A null or empty cursor returns early and leaves the
     * overlay blocking input.
     */
    override fun onAlbumMediaLoad(cursor: Cursor?) {
        if (cursor!=null){
            val items = arrayListOf<Item>()
            while (cursor.moveToNext()) {
                items.add(Item.valueOf(cursor))
            }
            if (items.isEmpty()) {
                return
            }
            mAdapter?.setNewData(items)
            if (!mIsAlreadySetPosition) {
                //onAlbumMediaLoad is called many times..
                mIsAlreadySetPosition = true
                val selected: Item? = arguments!!.getParcelable(EXTRA_ITEM)
                // Relies on Item equality; if the selected item is the third row, the index is 2
                // and the pager jumps to page 2 without animation.
                val selectedIndex = items.indexOf(selected)
                val pager = requireView().findViewById<ViewPager2>(R.id.pager)
                pager.setCurrentItem(selectedIndex, false)
            }
            // Input is unlocked only after a non-empty load has filled the adapter.
            mBlockingView!!.isClickable =false
        }
    }

    override fun onAlbumMediaReset() {
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        tintStatusBar(true)
    }

    /**
     * Stores the selection and the original flag so init can restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mSelectedCollection.onSaveInstanceState(outState)
        outState.putBoolean("checkState", mOriginalEnable)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the album loader after the fragment's own teardown.
        mCollection.onDestroy()
    }

    /**
     * With apply true, input is blocked again and the path of the single selected item's uri goes
     * to PhotoActivity.compression; with false the fragment just finishes.
     */
    private fun sendBackResult(apply: Boolean) {
        if (apply) {
            mBlockingView!!.isClickable = true
            val item=mSelectedCollection.asList()[0]
            (mActivity as PhotoActivity).compression(File(PathUtils.getPath(mActivity,item.uri!!)))
        } else {
            finish()
        }
    }

    /**
     * isAcceptable returns null for an acceptable item, so true means no cause. The cause, null or
     * not, is passed to handleCause either way.
     */
    private fun assertAddSelection( item: Item?):Boolean{
        val cause= mSelectedCollection.isAcceptable(item)
        IncapableCause.handleCause(mActivity,cause)
        return cause==null
    }

    private fun toggleAnim(){
        val v = requireView().findViewById<FrameLayout>(R.id.headerview)
        if (v != null) {
            // Cancelling first lets a quick second tap reverse from wherever the header currently
            // is.
            ViewCompat.animate(v).cancel()
            if (showToolbar) {
                //隐藏掉系统栏
                showToolbar = false
                requireView().findViewById<ViewPager2>(R.id.pager).systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                // Moving up by the header's own height puts it fully off screen over 300 ms, while
                // the fullscreen flag hides the status bar.
                ViewCompat.animate(v).translationY(-v.height.toFloat()).setDuration(300).start()
            } else {
                showToolbar = true
                requireView().findViewById<ViewPager2>(R.id.pager).systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                ViewCompat.animate(v).translationY(0f).setDuration(300).start()
            }
        }
    }
}
