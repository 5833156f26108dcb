/*
 * Feeds a profile's photo list from one mixed list of items: PhotoModel entries are drawn as image
 * cells, and Int entries are drawn as a single cell giving the number of private photos. The two
 * delegates registered in init choose a layout by checking the item's type. setUserProfile builds
 * the list in order, with public photos first and then private photos shown either one by one or
 * as a count, and passes it to updateData.
 */
package com.peltarel.life.feter.business.account.profile.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.facebook.drawee.drawable.ScalingUtils
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.user.PhotoModel
import com.quavimex.base.ui.adapter.MultiItemTypeAdapter
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.drawee.ProgressSimpleDraweeView

/**
 * The item type is Any because the list holds both PhotoModel and Int entries.
 */
class UserPhotoAdapter(context: Context) : MultiItemTypeAdapter<Any>(context, arrayListOf()) {
    init {
        addItemViewDelegate(object : ItemViewDelegate<Any> {
            override fun convert(holder: ViewHolder, t: Any, position: Int) {
                val photo = t as PhotoModel
                holder.getView<ProgressSimpleDraweeView>(R.id.photoDraweeView).apply {
                    setImage(photo.photo)
                    // The placeholder is a colour resource loaded as a drawable, and a failed load
                    // shows the user icon, center-cropped.
                    hierarchy.setPlaceholderImage(
                            ContextCompat.getDrawable(context, R.color.color_photo_bg))
                    hierarchy.setFailureImage(R.drawable.icon_user_placeholder, ScalingUtils.ScaleType.CENTER_CROP)
                }
            }

            override fun isForViewType(item: Any, position: Int): Boolean = item is PhotoModel

            override fun getItemViewLayoutId(): Int = R.layout.item_user_profile_public_photo
        })
        addItemViewDelegate(object : ItemViewDelegate<Any> {
            override fun convert(holder: ViewHolder, t: Any, position: Int) {
                val photosCount = t as Int
                // The plural ending depends on the count; for example, 1 gives "1 private photo"
                // and 3 gives "3 private photos".
                holder.setText(R.id.tvPrivateTitle,
                        "$t private photo${if (photosCount > 1) "s" else ""}")
            }

            override fun isForViewType(item: Any, position: Int): Boolean = item is Int

            override fun getItemViewLayoutId(): Int = R.layout.item_user_profile_private_photo
        })
    }

    fun setUserProfile(user: UserProfile) {
        // 公開照片在前，私密照片以照片或數量顯示
        val allData = mutableListOf<Any>()
        user.publicPhotos?.run { allData.addAll(this) }

        // Adds a count cell when no private photo list was sent but the count is positive.
        if (user.privatePhotos == null && user.privatePhotosCount > 0) {
            allData.add(user.privatePhotosCount)
        }

        user.privatePhotos?.let {
            if (it.isNotEmpty()) {
                // Private photos are listed one by one only when the first photo has a null or
                // empty desc. Otherwise the whole list collapses into one count cell, so four
                // photos whose first has a desc become the single item 4. An empty list adds
                // nothing.
                if (it[0].desc.isNullOrEmpty()) allData.addAll(it) else {
                    allData.add(it.size)
                }
            }
        }
        // Replaces the adapter's data with the newly built list.
        updateData(allData)
    }
}
