/*
 * Lists the mutual friends passed in the fragment arguments, showing each one's avatar, name and a
 * gender-and-age line, and opening that person's profile when a row is tapped. Avatars with a
 * usable URI path load through a Fresco controller. A PhotoDraweeView gets a listener that turns
 * its zoom matrix on or off as image stages succeed or fail. Any other drawee gets a
 * fill-centre-inside scale type and no listener. The gender text is looked up by key in the list
 * that MustacheUtil reads from "Gender.mustache".
 */
package com.peltarel.life.feter.business.account.profile

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.MutualFriends
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.databinding.FragmentMutualFriendsBinding
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.mvvm.MvxFragment

import me.relex.photodraweeview.PhotoDraweeView

class MutualFriendsFragment : MvxFragment<FragmentMutualFriendsBinding>() {
    override fun init(savedInstanceState: Bundle?) {
        initTopbar(R.string.mutual_friends)
        // If the arguments or the "mutual_friends" list are missing, no adapter is built and the
        // list stays empty.
        arguments?.getParcelableArrayList<MutualFriends>("mutual_friends")?.let { mf ->
            val mRecyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
            val adapter = object : CommonAdapter<MutualFriends>(
                    mActivity, R.layout.item_mf_more, mf) {
                override fun convert(holder: ViewHolder, data: MutualFriends, position: Int) {
                    val icon = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
                    // An empty icon string maps to null, so it is handled the same way as a
                    // missing photo.
                    val url = data.photo?.icon?.let {
                        if (it.isNotEmpty()) Uri.parse(it) else null
                    }
                    // A Uri counts as loadable only when its path is non-empty; anything else goes
                    // to the plain setter branches below.
                    val isUrl = url?.let { !it.path.isNullOrEmpty() } ?: false
                    if (isUrl) {
                        // The zoom matrix is enabled only once an intermediate or final image
                        // arrives. update receives that image's pixel size, so the zoomable view
                        // matches the image, and any failure disables the matrix again.
                        val listener = if (icon is PhotoDraweeView) object : BaseControllerListener<ImageInfo>() {
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                super.onFailure(id, throwable)
                                icon.setEnableDraweeMatrix(false)
                            }

                            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                super.onFinalImageSet(id, imageInfo, animatable)
                                icon.setEnableDraweeMatrix(true)
                                imageInfo?.let { icon.update(it.width, it.height) }
                            }

                            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                                super.onIntermediateImageFailed(id, throwable)
                                icon.setEnableDraweeMatrix(false)
                            }

                            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                                super.onIntermediateImageSet(id, imageInfo)
                                icon.setEnableDraweeMatrix(true)
                                imageInfo?.let { icon.update(it.width, it.height) }
                            }
                        } else {
                            // A plain drawee has no zoom matrix to manage, so it only needs a
                            // scale type and takes a null listener.
                            icon.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                            null
                        }
                        // isUrl is true only when url is non-null, which is what the non-null
                        // assertion relies on.
                        val request = ImageRequestBuilder.newBuilderWithSource(url!!).build()
                        // Passing the current controller as the old one lets Fresco reuse it when
                        // a recycled row is rebound.
                        val controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(icon.controller)
                                .setCallerContext(null)
                                .setControllerListener(listener)
                                .setImageRequest(request)
                                .build()
                        icon.controller = controller
                    } else if (icon is PhotoDraweeView)
                        // Reached when the Uri is null or has an empty path, so the view receives
                        // that value directly.
                        icon.setPhotoUri(url, null)
                    else
                        icon.setImageURI(url, null)
                    holder.setText(R.id.tvName, data.username)
                    // The gender list is fetched again on every row bind.
                    val dataList = MustacheUtil.getDataList(mActivity, "Gender.mustache")
                    val gender = dataList.find {
                        // The gender is matched by its string form. When no key matches, the label
                        // is empty, so age 25 shows as ", 25".
                        it.key == data.gender.toString()
                    }?.value ?: ""
                    holder.setText(R.id.tvInfo, "$gender, ${data.age}")
                }
            }.apply {
                setOnItemClickListener(object : SimpleOnItemClickListener() {
                    override fun onItemClick(holder: ViewHolder, position: Int) {
                        // The tapped row's usrId is passed on as the profileId to open.
                        Navigator.openUserProfile(this@MutualFriendsFragment, profileId = getItem(position).usrId)
                    }
                })
            }
            // If the fragment's view is null at this point, the adapter is built but never
            // attached.
            mRecyclerView?.adapter = adapter
        }
    }

    override fun inject() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mutual_friends
    }

}
