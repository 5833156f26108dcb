/*
 * Shows the user's feed notifications in a list, read from cached notice JSON rather than fetched
 * here. init sets up the RecyclerHelper with the adapter and status view, shows loading, then
 * calls onRefresh. onRefresh parses the cached JSON into dataList, the list the adapter renders
 * from. Each row loads an avatar and either a feed picture or text through Fresco, and shows a
 * like icon or a comment depending on the notice type. A BlockedUserEvent from the bus filters
 * that user's notices out of what the adapter shows.
 */
package com.peltarel.lift.feter.business.feed.notice

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.BlockedUserEvent
import com.peltarel.life.feter.business.feed.model.FeedNoticeModel
import com.peltarel.life.feter.business.feed.notice.NoticeViewModel
import com.peltarel.life.feter.business.feed.span.TextClickSpanListener
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.buildTime2
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.databinding.FragmentNoticeBinding
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.view.StatusView
import com.hwangjr.rxbus.annotation.Subscribe
import com.quavimex.base.ext.offsetStatusBar
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.ui.recycler.RecyclerHelper
import com.quavimex.base.ui.recycler.onRecyclerListener
import com.quavimex.base.ui.swipemenu.SwipeMenuRecyclerView
import com.quavimex.mvvm.MvxFragment
import dagger.android.support.AndroidSupportInjection
import me.relex.photodraweeview.PhotoDraweeView
import javax.inject.Inject

/**
 * Serves as the recycler callback for refresh and load-more, and as the span click listener for
 * profile taps in text.
 */
class NoticeFragment : MvxFragment<FragmentNoticeBinding>(), onRecyclerListener, TextClickSpanListener {
    companion object {
        fun newInstance(): NoticeFragment {
            return NoticeFragment()
        }

        const val MaxOffset = 20
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy so the factory is read on first use; inject() must have filled viewModelFactory before
     * then, or the lateinit access throws.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[NoticeViewModel::class.java]
    }

    /**
     * Backing list handed to the adapter below; onRefresh changes it in place, so the adapter must
     * not be given a copy.
     */
    val dataList: ArrayList<FeedNoticeModel> = arrayListOf()
    private val statusView: StatusView by lazy {
        StatusView(mActivity)
    }

    /**
     * view!! requires the fragment's view to exist when this is first read, which init guarantees
     * by touching it first.
     */
    private val recyclerHelper: RecyclerHelper by lazy {
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val recyclerView = view!!.findViewById<SwipeMenuRecyclerView>(R.id.recyclerView)

        RecyclerHelper(mActivity, swipeRefreshLayout, recyclerView, this)
    }

    private val adapter by lazy {
        object : CommonAdapter<FeedNoticeModel>(
            mActivity,
            R.layout.item_feed_notifications,
            dataList
        ) {
            override fun convert(holder: ViewHolder, itemModel: FeedNoticeModel, position: Int) {
                val sdvAvatar = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
                // A null or empty avatarPhoto gives a null URI, which sends the row to the else
                // branch below.
                val avatarUri = if (itemModel.avatarPhoto.isNullOrEmpty()) null else Uri.parse(itemModel.avatarPhoto)
                // Only a URI with a non-empty path gets a custom controller; for example a bare
                // word like "abc" parses with path "abc" and loads here, while a null URI falls
                // through.
                if (avatarUri != null && avatarUri.path.isNullOrEmpty().not()) {
                    var listener: BaseControllerListener<ImageInfo>? = null
                    // Only PhotoDraweeView supports the zoom matrix, so only it gets a listener;
                    // other views keep a null listener.
                    if (sdvAvatar is PhotoDraweeView) {
                        listener = object : BaseControllerListener<ImageInfo>() {
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                super.onFailure(id, throwable)
                                // A failed load leaves no image size to scale against, so the
                                // matrix is turned off.
                                sdvAvatar.setEnableDraweeMatrix(false)
                            }

                            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                super.onFinalImageSet(id, imageInfo, animatable)
                                // Turning the matrix on and passing the decoded width and height
                                // lets the view size its transform to the real image.
                                sdvAvatar.setEnableDraweeMatrix(true)
                                imageInfo?.apply {
                                    sdvAvatar.update(width, height)
                                }
                            }

                            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                                super.onIntermediateImageFailed(id, throwable)
                                sdvAvatar.setEnableDraweeMatrix(false)
                            }

                            // Progressive or intermediate images get the same handling, so the
                            // matrix tracks each image as it arrives.
                            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                                super.onIntermediateImageSet(id, imageInfo)
                                sdvAvatar.setEnableDraweeMatrix(true)
                                imageInfo?.apply {
                                    sdvAvatar.update(width, height)
                                }
                            }
                        }
                    } else {
                        // Plain drawee views are scaled with the shared fill-center-inside type
                        // instead of a matrix.
                        sdvAvatar.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                    }
                    val request = ImageRequestBuilder.newBuilderWithSource(avatarUri).build()
                    // Passing the old controller lets Fresco reuse it when the recycled row is
                    // bound again.
                    sdvAvatar.controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(sdvAvatar.controller)
                        .setCallerContext(null)
                        .setControllerListener(listener)
                        .setImageRequest(request).build()
                } else {
                    // The URI here is null or has an empty path; it is still passed through the
                    // view's own setter so the row's previous image is replaced.
                    if (sdvAvatar is PhotoDraweeView) {
                        sdvAvatar.setPhotoUri(avatarUri, null)
                    } else {
                        sdvAvatar.setImageURI(avatarUri, null)
                    }
                }
                // Rows are recycled, so every field is set on each bind, including the visibility
                // of both picture and text views.
                holder.setText(R.id.tvUserName, itemModel.username)
                // A non-empty feedPhoto list shows the first photo and hides the text; otherwise
                // the text is shown and the picture hidden.
                if (itemModel.feedPhoto.isNullOrEmpty().not()) {
                    val sdvFeedPic = holder.getView<SimpleDraweeView>(R.id.sdvFeedPic)
                    sdvFeedPic.isVisible = true
                    var url: String? = ""
                    if (itemModel.feedPhoto.isNullOrEmpty().not()) {
                        // Only the first photo's URL is used, whatever the list size.
                        url = itemModel.feedPhoto?.get(0)?.getProfilePhoto()
                    }
                    // The same color drawable serves as both placeholder and failure image, each
                    // center-cropped.
                    val placeholderDrawable = ContextCompat.getDrawable(
                        mActivity,
                        R.color.color_eeeeee
                    )
                    val feedPhotoUri = if (url.isNullOrEmpty()) null else Uri.parse(url)
                    placeholderDrawable?.apply {
                        sdvFeedPic.hierarchy.setPlaceholderImage(
                            this,
                            ScalingUtils.ScaleType.CENTER_CROP
                        )
                        sdvFeedPic.hierarchy.setFailureImage(
                            this,
                            ScalingUtils.ScaleType.CENTER_CROP
                        )
                    }
                    // Same rule as the avatar: a URI with a non-empty path is loaded with a
                    // controller, anything else goes to the view's setter.
                    if (feedPhotoUri != null && feedPhotoUri.path.isNullOrEmpty().not()) {
                        var listener: BaseControllerListener<ImageInfo>? = null
                        // Mirrors the avatar listener, keeping the zoom matrix in step with the
                        // loaded picture.
                        if (sdvFeedPic is PhotoDraweeView) {
                            listener = object : BaseControllerListener<ImageInfo>() {
                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    super.onFailure(id, throwable)
                                    sdvFeedPic.setEnableDraweeMatrix(false)
                                }

                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    super.onFinalImageSet(id, imageInfo, animatable)
                                    sdvFeedPic.setEnableDraweeMatrix(true)
                                    imageInfo?.apply {
                                        sdvFeedPic.update(width, height)
                                    }
                                }

                                override fun onIntermediateImageFailed(
                                    id: String?,
                                    throwable: Throwable?
                                ) {
                                    super.onIntermediateImageFailed(id, throwable)
                                    sdvFeedPic.setEnableDraweeMatrix(false)
                                }

                                override fun onIntermediateImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?
                                ) {
                                    super.onIntermediateImageSet(id, imageInfo)
                                    sdvFeedPic.setEnableDraweeMatrix(true)
                                    imageInfo?.apply {
                                        sdvFeedPic.update(width, height)
                                    }
                                }
                            }
                        } else {
                            sdvFeedPic.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                        }
                        val request = ImageRequestBuilder.newBuilderWithSource(feedPhotoUri).build()
                        sdvFeedPic.controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(sdvFeedPic.controller)
                            .setCallerContext(null)
                            .setControllerListener(listener)
                            .setImageRequest(request).build()
                    } else {
                        if (sdvFeedPic is PhotoDraweeView) {
                            sdvFeedPic.setPhotoUri(feedPhotoUri, null)
                        } else {
                            sdvFeedPic.setImageURI(feedPhotoUri, null)
                        }
                    }
                    // Hidden so a recycled row that showed text does not show both.
                    holder.setVisible(R.id.tvFeedContent, false)
                } else {
                    val tvFeedContent = holder.getView<TextView>(R.id.tvFeedContent)
                    tvFeedContent.isVisible = true
                    tvFeedContent.text = itemModel.content
                    holder.setVisible(R.id.sdvFeedPic, false)
                }
                // Type 0 shows the like icon with no comment; any other type hides the icon and
                // shows the reply.
                if (itemModel.type == 0) {
                    holder.setVisible(R.id.ivLove, true)
                    // Made invisible rather than gone, by the helper's name, with its text cleared
                    // below so old reply text cannot show.
                    holder.setVisibleOrInvisible(R.id.tvComments, false)
                    // Both branches format actionDt the same way through buildTime2.
                    holder.setText(
                        R.id.tvTime,
                        mActivity.buildTime2(itemModel.actionDt)
                    )
                    holder.setText(R.id.tvComments, "")
                } else {
                    holder.setVisible(R.id.ivLove, false)
                    holder.setVisible(R.id.tvComments, true)
                    holder.setText(
                        R.id.tvTime,
                        mActivity.buildTime2(itemModel.actionDt)
                    )
                    // A prepared span is preferred; without one, actionContent must be non-null,
                    // since !! throws otherwise.
                    if (itemModel.replyContentSpan != null)
                        holder.setText(R.id.tvComments, itemModel.replyContentSpan)
                    else holder.setText(R.id.tvComments, itemModel.actionContent!!.content)
                }
            }
        }.apply {
            // Tapping a row opens the notice detail for the model at that position.
            setOnItemClickListener(object : SimpleOnItemClickListener() {
                override fun onItemClick(holder: ViewHolder, position: Int) {
                    val item = getItem(position)
                    Navigator.openFeedNotice(this@NoticeFragment, item)
                }
            })
        }
    }

    /**
     * Marked for RxBus so it can receive BlockedUserEvent posts.
     */
    @Subscribe
    fun blockUser(event: BlockedUserEvent) {
        // filter returns a new list: with five notices, two owned by the blocked user, the adapter
        // is given the other three.
        val newList = dataList.filter { it.feedOwnerId != event.usrId }
        adapter.updateData(newList)
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Opts in to the event bus so that blockUser can receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun viewModel(): NoticeViewModel {
        return viewModel
    }

    /**
     * Order matters: the adapter is attached before loading, and onRefresh runs last to fill the
     * list.
     */
    override fun init(savedInstanceState: Bundle?) {
        offsetStatusBar()
        initTopbar(R.string.notifications2)
        recyclerHelper.setAdapter(adapter, false, statusView)

        // Pull-to-refresh is disabled, so data only arrives through the onRefresh call in init.
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.isEnabled = false

        // Shown before onRefresh fills the list.
        statusView.showLoading()

        onRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }

    /**
     * Binding variable the layout uses to receive the view model.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onClickUserProfile(view: View?, userName: String, userId: String) {
    }

    override fun onRefresh() {
        // Reads the notices from the login cache, not the network; an empty cached array leaves
        // the list empty.
        val newPosts = JsonManager.parseArray(LoginCacheStore.feedNoticeJson, FeedNoticeModel::class.java)

        dataList.clear()
        dataList.addAll(newPosts)
        // A full refresh is needed because dataList was cleared and refilled as a whole.
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMore() {
    }

    private fun setEmptyMessage() {
    }
}
