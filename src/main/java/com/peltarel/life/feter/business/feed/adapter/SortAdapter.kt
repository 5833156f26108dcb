/*
 * Binds each SortModel to an item_sort_content row: a letter title shown only on rows marked
 * isLetter, the name with age, the distance, a check mark tied to isSelected, and an avatar.
 * Tapping the row flips isSelected on the model itself, so the next bind of that row shows the
 * same state. When there is no usable URI, the avatar is set straight on the view. Otherwise it
 * goes through a Fresco controller whose listener and scale type depend on whether the view is a
 * PhotoDraweeView.
 */
package com.peltarel.life.feter.business.feed.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.model.SortModel
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import me.relex.photodraweeview.PhotoDraweeView

class SortAdapter(context: Context, data: List<SortModel>): CommonAdapter<SortModel>(context, R.layout.item_sort_content, data) {

    override fun convert(holder: ViewHolder, data: SortModel, position: Int) {
        if (data.isLetter) {
            // Titles are hidden on non-letter rows because a recycled holder may still show an
            // earlier row's title.
            holder.setVisible(R.id.tvTitle, true);
            holder.setText(R.id.tvTitle, data.letter)
        } else {
            holder.setVisible(R.id.tvTitle, false);
        }
        holder.setText(R.id.tvUserName, data.userName + ", " + data.userAge)
        // Distances of zero or below display as 1, e.g. 0 gives "1 mi away" and 7 gives "7 mi
        // away".
        holder.setText(R.id.tvUserInfo, "${if (data.distance <= 0) 1 else data.distance} mi away")
        val ivChecked = holder.getView<ImageView>(R.id.ivChecked)
        ivChecked.setSelected(data.isSelected)
        holder.setOnClickListener(R.id.itemContainer, View.OnClickListener { view: View? ->
            data.isSelected = !data.isSelected
            holder.getView<ImageView>(R.id.ivChecked).setSelected(data.isSelected)
        })
        val ivPhoto = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
        // An empty or null photo becomes a null URI; a null URI or one with no path is set
        // directly, without a controller or listener.
        val image = if (data.photo.isNullOrEmpty()) null else Uri.parse(data.photo)
        if(image==null || image.path.isNullOrEmpty()) {
            if(ivPhoto is PhotoDraweeView) {
                ivPhoto.setPhotoUri(image, null)
            } else {
                ivPhoto.setImageURI(image, null)
            }
        } else {
            val control: BaseControllerListener<ImageInfo>? = if(ivPhoto is PhotoDraweeView) {
                // For zoomable views the drawee matrix is switched on with the loaded image's size
                // once any image arrives, and off again if loading fails.
                object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        ivPhoto.setEnableDraweeMatrix(true)
                        imageInfo?.run {
                            ivPhoto.update(width, height)
                        }
                    }

                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        super.onIntermediateImageSet(id, imageInfo)
                        ivPhoto.setEnableDraweeMatrix(true)
                        imageInfo?.run {
                            ivPhoto.update(width, height)
                        }
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                        ivPhoto.setEnableDraweeMatrix(false)
                    }

                    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                        super.onIntermediateImageFailed(id, throwable)
                        ivPhoto.setEnableDraweeMatrix(false)
                    }
                }
            }else {
                // Plain drawee views get the fill-center-inside scale type and no listener.
                ivPhoto.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                null
            }
            // Passing the old controller lets Fresco reuse it when the holder is rebound.
            ivPhoto.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(ivPhoto.controller)
                .setCallerContext(null)
                .setControllerListener(control)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(image).build())
                .build()
        }
    }
}
