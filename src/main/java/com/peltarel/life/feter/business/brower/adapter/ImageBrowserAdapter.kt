/*
 * Builds the page list for the image browser from a user profile and renders each item by its
 * runtime type. Public photos come first, followed by either the private PhotoModel items or a
 * single Int holding their count. PhotoModel items get a zoomable photo view whose taps and scale
 * changes go to the optional listener. Int items get a text line with the private-photo count.
 */
package com.peltarel.life.feter.business.brower.adapter

import android.content.Context
import android.view.View
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.user.PhotoModel
import com.quavimex.base.ui.adapter.BaseMultiItemTypeAdapter
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.drawee.ProgressPhotoDraweeView
import me.relex.photodraweeview.OnScaleChangeListener
import me.relex.photodraweeview.OnViewTapListener

class ImageBrowserAdapter(
    context: Context,
    user: UserProfile,
    private val mListener : OnImageBrowserViewListener? = null
) : BaseMultiItemTypeAdapter<Any>(context, ArrayList
()) {

    init {
        if (user.publicPhotos != null && user.publicPhotos!!.isNotEmpty()) {
            mDatas.addAll(user.publicPhotos!!)
        }
        if (user.privatePhotos != null && user.privatePhotos!!.isNotEmpty()) {
            // Private photos without a description are shown directly, otherwise only their count
            if (user.privatePhotos!![0].desc.isNullOrEmpty()) {
                mDatas.addAll(user.privatePhotos!!)
            } else {
                mDatas.add(user.privatePhotos!!.size)
            }
        }

        addItemViewDelegate(object : ItemViewDelegate<Any> {
            override fun getItemViewLayoutId(): Int = R.layout.item_user_profile_public_photo2

            override fun isForViewType(item: Any, position: Int): Boolean = item is PhotoModel

            override fun convert(holder: ViewHolder, data: Any, position: Int) {
                val photo = data as PhotoModel
                val photoView = holder.getView<ProgressPhotoDraweeView>(R.id.photoimageview)
                photoView.setPhotoUri(photo.photo, mContext)
                photoView.attacher.setOnViewTapListener(object :
                    OnViewTapListener {
                    override fun onViewTap(view: View?, x: Float, y: Float) {
                        // position is the value bound to this view; view!! throws if the tap
                        // arrives without a view.
                        mListener?.onTapClick(view!!, position, data)
                    }

                })
                photoView.attacher.setOnScaleChangeListener(object :
                    OnScaleChangeListener {
                    override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
                        // The scale factor is dropped; only the focus point is passed on.
                        mListener?.onScaleChange(focusX, focusY)
                    }
                })
            }
        })

        addItemViewDelegate(object : ItemViewDelegate<Any> {
            override fun getItemViewLayoutId(): Int = R.layout.item_user_profile_private_photo

            override fun isForViewType(item: Any, position: Int): Boolean = item is Int

            override fun convert(holder: ViewHolder, data: Any, position: Int) {
                // An Int of 1 reads "1 private photo", and 3 reads "3 private photos".
                holder.setText(R.id.tvPrivateTitle, "$data private photo${if ((data as Int) > 1) "s" else ""}")

            }
        })
    }

    /**
     * With no listener given, taps and scale changes on photos are not reported to anyone.
     */
    interface OnImageBrowserViewListener {
        fun onTapClick(v: View, position: Int, photo: Any)
        fun onScaleChange(focusX: Float, focusY: Float)
    }
}
