/*
 * Shows a fixed three-slot grid of photos for either the private or the public set and turns taps
 * into bottom-sheet menus. A tap stores its slot in mActionPosition. The slot's contents and the
 * user's total photo count then pick an upload, replace, delete-only or set-as-profile menu. The
 * chosen action goes to ManagePhotoListener with the private flag and that slot. The sheets read
 * mActionPosition when an item is picked, so it must be set before a sheet is shown. setNewData,
 * movePosition and remove change the backing list and notify the grid.
 */
package com.peltarel.life.feter.business.account.edit.adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltarel.life.feter.R
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.quavimex.base.ui.adapter.BaseMultiItemTypeAdapter
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.drawee.ProgressSimpleDraweeView
import com.quavimex.base.ui.drawee.onFrescoLoadListener
import com.quavimex.base.util.AndroidUtils

import java.util.Collections

/**
 * The private flag picks the add icon and the sheet titles, and it is passed back on every
 * listener call.
 */
class MaxPhotoAdapter(
    context: Context,
    val private: Boolean,
    private val listener: ManagePhotoListener
) :
    BaseMultiItemTypeAdapter<PhotoModel>(context, arrayListOf()) {

    init {
        // One delegate claims every position, so all three slots share the item_photo layout.
        addItemViewDelegate(object : ItemViewDelegate<PhotoModel>{
            override fun getItemViewLayoutId(): Int {
                return R.layout.item_photo
            }

            override fun isForViewType(item: PhotoModel?, position: Int): Boolean {
                return true
            }

            override fun convert(holder: ViewHolder, photoModel: PhotoModel?, position: Int) {
                // The add icon sits under the image; the load listener below hides it once a load
                // starts or succeeds and shows it again if the load fails.
                holder.setImageResource(
                    R.id.ivDefault,
                    if (private) R.drawable.svg_add_private else R.drawable.svg_add_public
                )
                (holder.getView(R.id.ivImage) as ProgressSimpleDraweeView).apply {
                    setImage(
                        photoModel?.getProfilePhoto(),
                        ContextCompat.getDrawable(context, R.color.color_2a2a2a)
                    )
                    loadListener = object : onFrescoLoadListener {
                        override fun onStart() {
                            holder.setVisible(R.id.ivDefault, false)
                        }

                        override fun onSuccess(imageInfo: ImageInfo?) {
                            holder.setVisible(R.id.ivDefault, false)
                        }

                        override fun onFailure(throwable: Throwable?) {
                            holder.setVisible(R.id.ivDefault, true)
                        }
                    }
                }
            }

        })

    }

    private val mUserDataManager = UserDataManager.instance
    /**
     * Slot of the last accepted tap, shared by the click handler and all three bottom sheets,
     * which read it when an item is chosen rather than when they are built.
     */
    internal var mActionPosition: Int = 0

    override fun onViewHolderCreated(holder: ViewHolder?, parent: ViewGroup?, itemView: View?) {
        super.onViewHolderCreated(holder, parent, itemView)
        itemView?.setOnClickListener {
            // A tap is dropped when AndroidUtils.checkFastClick() returns false.
            if (!AndroidUtils.checkFastClick()) {
                return@setOnClickListener
            }

            // adapterPosition is read at tap time, so the slot stays current even if items moved
            // after binding.
            val realPosition = holder!!.adapterPosition

            try {
                mActionPosition = realPosition
                // A null item means the slot has no photo, so the upload sheet is offered with a
                // title for the private or public set.
                if (getItem(realPosition) == null) {
                    if (private) {
                        showBottomSheet(
                            R.string.add_private_photos,
                            R.string.upload_photo_description
                        )
                    } else {
                        showBottomSheet(
                            R.string.add_public_photos,
                            R.string.upload_photo_description
                        )
                    }
                } else if (mUserDataManager.userStore.publicPhotos.size +
                    mUserDataManager.userStore.privatePhotos.size == 1
                ) {
                    // When the public and private photos add up to exactly one, for example one
                    // public and zero private, the replace sheet is shown and no delete option is
                    // offered.
                    showBottomSheet(
                        if (private) R.string.replace_private_photo else R.string.replace_public_photo,
                        R.string.upload_photo_description
                    )
                } else if (private) {
                    // Private photos get only the delete sheet.
                    mDeletePhotoSheet.show()
                } else if (realPosition == 0) {
                    // Public slot 0 also gets only delete; set-as-profile is offered only for
                    // public slots 1 and 2.
                    mDeletePhotoSheet.show()
                } else {
                    mSetMainPhotoSheet.show()
                }
            } catch (e: Exception) {
                // Any exception from the item lookup or from showing a sheet is printed, and the
                // tap is otherwise ignored.
                e.printStackTrace()
            }

        }
    }

    private val mDeletePhotoSheet by lazy {
        KSimpleRecyclerBottomSheetBuilder(context).setItems(
            arrayListOf(context.getString(R.string.delete))
        )
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    // The item at mActionPosition is asserted non-null here; this sheet is shown
                    // only for slots whose item is non-null.
                    listener.delete(private, getItem(mActionPosition)!!, mActionPosition)
                }
            })
            .build()
    }

    internal val mSetMainPhotoSheet: BottomSheetDialog by lazy {
        KSimpleRecyclerBottomSheetBuilder(context)
            .setItems(
                arrayListOf(
                    context.getString(R.string.set_as_profile_photo),
                    context.getString(R.string.delete)
                )
            )
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    mSetMainPhotoSheet.dismiss()
                    // Sheet row 0 is set as profile photo and row 1 is delete, matching the order
                    // of the items list above.
                    when (position) {
                        0 -> {
                            // Slot 0 and an empty list are skipped, so setProfilePhoto never fires
                            // for the slot that already leads the grid.
                            if (mActionPosition != 0 && !mDatas.isNullOrEmpty()) {
                                listener.setProfilePhoto(private, getItem(mActionPosition)!!, mActionPosition)
                            }
                        }
                        1 -> {
                            listener.delete(private, getItem(mActionPosition), mActionPosition)
                        }
                    }
                }
            })
            .build()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager //设置 header 占两个span
        // Only a GridLayoutManager gets this lookup; other layout managers keep their own sizing.
        if ( manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else 1
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Always reports three slots whatever mDatas holds, so positions beyond the list are still
        // bound and can be tapped.
        return 3
    }

    /**
     * Builds a new sheet on each call, unlike the lazily built delete and set-as-profile sheets.
     */
    private fun showBottomSheet(titleStringId: Int, subTitleStringId: Int) {

        val sheetList = arrayListOf(
            mContext.getString(R.string.take_photo), mContext.getString(R.string.camera_roll)
        )
        KSimpleRecyclerBottomSheetBuilder(mContext).setTitle(titleStringId)
            .setSubtitle(subTitleStringId)
            .setItems(sheetList)
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    // The sheet row index goes out as type, 0 for take photo and 1 for camera
                    // roll; photoId is null for an empty slot and is the existing photo's id when
                    // replacing.
                    listener.upload(private, position, getItem(mActionPosition)?.photoId)
                }
            })
            .build()
            .show()
    }

    fun setNewData(data: List<PhotoModel>?) {
        // A null list is replaced with an empty ArrayList, then the whole grid rebinds.
        this.mDatas = data ?: ArrayList()
        notifyDataSetChanged()
    }

    fun movePosition(position: Int) {
        // Adjacent swaps bubble the item at position to index 0 and shift the items before it down
        // by one, e.g. [A,B,C] with position 2 becomes [A,C,B], then [C,A,B].
        for (i in position downTo 1) {
            Collections.swap(mDatas, i, i - 1)
        }

        // The move animates the item to the front; the range change then rebinds slots 0 through
        // position, since each of them now holds a different item.
        notifyItemMoved(position, 0)
        notifyItemRangeChanged(0, position + 1)
    }

    fun remove(position: Int) {
        // The whole grid rebinds after removal, and because getItemCount stays at three the freed
        // slot is still displayed.
        mDatas.removeAt(position)
        notifyDataSetChanged()
    }
}
