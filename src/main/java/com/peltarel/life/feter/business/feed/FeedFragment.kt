/*
 * Shows a paged, pull-to-refresh feed of posts whose rows let the user like, comment, reply,
 * report or unmatch. Pages of MaxOffset posts are requested through FeedViewModel, and each
 * LiveData result is merged into dataList, which the adapter renders. Row buttons store the
 * touched row in actionPosition, and the action, report and comment dialogs read it later to know
 * which post or user to act on. While the fragment is visible and has data, a five-second timer
 * drops expired posts and, at most every ten minutes, reloads the first page and the notice badge.
 */
package com.peltarel.life.feter.business.feed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.model.FeedLikeModel
import com.peltarel.life.feter.business.feed.model.FeedModel
import com.peltarel.life.feter.business.feed.model.FeedNoticeModel
import com.peltarel.life.feter.business.feed.span.TextClickSpanListener
import com.peltarel.life.feter.business.feed.util.FeedUtil
import com.peltarel.life.feter.business.feed.view.VerticalCommentWidget
import com.peltarel.life.feter.business.feed.widget.CommentClickListener
import com.peltarel.life.feter.business.feed.widget.CommentPopupWindow
import com.peltarel.life.feter.common.ImageSizeFilter
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.databinding.FragmentAccountBinding
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.spcache.LoginCacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.StatusView
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.peltarel.life.feter.view.chat.listener.OnSendMessageListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.PhotoManager
import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.drawee.ProgressSimpleDraweeView
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.ui.fragmentation.ISupportFragment
import com.quavimex.base.ui.recycler.RecyclerHelper
import com.quavimex.base.ui.recycler.onRecyclerListener
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import me.relex.photodraweeview.PhotoDraweeView
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as its own refresh and load-more listener for the recycler helper, and as the click target
 * for user-name spans and comment rows built by FeedUtil and VerticalCommentWidget.
 */
class FeedFragment : MvxFragment<FragmentAccountBinding>(),
    onRecyclerListener, TextClickSpanListener, CommentClickListener {

    /**
     * Filled in by inject(); the lazy viewModel getter reads it, so viewModel must not be touched
     * before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val userDataManager = UserDataManager.instance

    /**
     * The same list object is handed to the adapter when it is built; the result observers change
     * it in place and then notify the adapter.
     */
    private var dataList = ArrayList<FeedModel>()
    /**
     * Offset of the most recently requested page; 0 marks a refresh, which replaces dataList
     * instead of appending to it. After two load-mores it is 40.
     */
    private var fromIndex = 0
    /**
     * Index into dataList of the row a dialog or popup acts on; -1 means none. Set by the more and
     * comment buttons and by onClickComment, and reset to -1 when the comment popup closes.
     */
    private var actionPosition = -1
    /**
     * Empty for a comment on the post itself and the comment author's id when replying;
     * sendMessage uses the short addComment form only when this is null.
     */
    private var actionReplyToUserId: String? = ""
    /**
     * Name of the user being replied to, passed to the reply form of addComment.
     */
    private var actionCommentUsername: String? = ""

    /**
     * Lazy because it looks up views through requireView(), which only works once the fragment's
     * view exists; init() is its first user.
     */
    private val recyclerHelper: RecyclerHelper by lazy {
        RecyclerHelper(
            mActivity,
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout),
            requireView().findViewById<RecyclerView>(R.id.recyclerView), this
        )
    }

    private val viewModel: FeedViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(FeedViewModel::class.java)
    }


    /**
     * Bottom sheet opened by a row's more button; both of its actions target the author of
     * dataList[actionPosition].
     */
    private val feedActionDialog: BottomSheetDialog by lazy {
        val list = arrayListOf("Report", "UnMatch")
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setItems(list)
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    // Item 0 opens the report sheet; item 1 asks for confirmation before
                    // unmatching.
                    when (position) {
                        0 -> {
                            reportDialog.show()
                        }
                        1 -> {
                            val dialog =
                                QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setTitle(R.string.unmatches_title)
                                    .setMessage(R.string.unmatches_content)
                                    .addAutoDismissAction(R.string.cancel)
                                    .addAutoDismissAction("Confirm") {
                                        // Read when Confirm is tapped, so actionPosition must
                                        // still point at the same post; findActionTargetAgain
                                        // keeps it current when the list shifts meanwhile.
                                        val usrId = dataList[actionPosition].usrId
                                        viewModel.disLikeUser(usrId)
                                    }.show()
                            // After the dialog's first layout, the window height is set to the
                            // heights of the first two children plus 48dp, then plus another 40dp.
                            // At density 2 with children of 60px and 120px, that gives 96 + 60 +
                            // 120 + 80 = 356px. The listener removes itself, so the resize runs
                            // once.
                            val view = dialog.findViewById<QMUIDialogView>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)
                            view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    val contentView = view as ViewGroup
                                    val height = QMUIDisplayHelper.dp2px(dialog.context, 48) +
                                            contentView.getChildAt(0).height +
                                            contentView.getChildAt(1).height
                                    val window = dialog.window
                                    val attr = window.attributes
                                    attr.height = height + QMUIDisplayHelper.dp2px(
                                        dialog.context,
                                        40
                                    )
                                    dialog.window.attributes = attr
                                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            })
                        }
                    }
                }
            })
            .build()
    }

    /**
     * Report reasons; the chosen label and a numeric code go to viewModel.report for the author of
     * the selected row.
     */
    private val reportDialog: BottomSheetDialog by lazy {
        val list = arrayListOf("Inappropriate Photos", "Spam/Scam", "Teenager")
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setSubtitle("Tell us what happened \nDon’t worry, this is anonymous.")
            .setItems(list)
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    val usrId = dataList[actionPosition].usrId
                    // The code equals the item index except for the third item, so the codes sent
                    // are 0, 1 and 4.
                    viewModel.report(usrId, list[position],
                        if (position == 2) 4 else position)
                }
            })
            .build()
    }
    /**
     * Opened from the top bar's add button and from the empty state; it offers a camera photo, a
     * gallery photo or a text-only post.
     */
    private val shareDialog: BottomSheetDialog by lazy {
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setTitle(R.string.share_your_feed)
            .setSubtitle(R.string.upload_photo_description)
            .setItems(
                arrayListOf(
                    mActivity.getString(R.string.take_photo),
                    mActivity.getString(R.string.camera_roll),
                    mActivity.getString(R.string.text)
                )
            )
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    when (position) {
                        0 -> {
                            // Camera capture goes through the app's file provider authority;
                            // request code 2 is handled in onActivityResult.
                            PhotoManager.from(this@FeedFragment)
                                .takePhoto()
                                .theme(R.style.Photo)
                                .captureStrategy(CaptureStrategy("com.peltarel.life.feter.fileprovider"))
                                .forResult(2)
                        }
                        1 -> {
                            // Gallery picker limited to one image that passes ImageSizeFilter;
                            // request code 1 is handled in onActivityResult.
                            PhotoManager.from(this@FeedFragment)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .maxSelectable(1)
                                .addFilter(ImageSizeFilter())
                                .thumbnailScale(0.7f)
                                .spanCount(3)
                                .theme(R.style.Photo)
                                .forResult(1)
                        }
                        2 -> {
                            // A text-only post; its result arrives through onFragmentResult.
                            Navigator.addFeed(this@FeedFragment)
                        }
                    }
                }
            })
            .build()
    }

    /**
     * One comment input popup is reused for all rows; which post it writes to comes from
     * actionPosition at send time.
     */
    private val commentPopupWindow: CommentPopupWindow by lazy {
        val popupWindow = CommentPopupWindow(mActivity)
        popupWindow.setOnSendMessageListener(object : OnSendMessageListener {
            override fun sendMessage(message: String) {
                // Text is dropped when no row is selected.
                if (actionPosition != -1) {
                    if (actionReplyToUserId == null) {
                        viewModel.addComment(
                            actionPosition,
                            dataList[actionPosition].id,
                            message
                        )
                    } else {
                        viewModel.addComment(
                            actionPosition,
                            dataList[actionPosition].id,
                            message,
                            actionReplyToUserId!!, actionCommentUsername.orEmpty()
                        )
                    }
                }
                // Dismissing fires the dismiss listener that clears actionPosition, so this has to
                // come after addComment has read it.
                popupWindow.dismiss()
            }

            override fun enableClick() {

            }
        })
        popupWindow.setOnShowListener(object : CommentPopupWindow.OnShowListener {
            override fun onShow(dialog: CommentPopupWindow?) {
                // The notice bar is hidden while the comment input is showing.
                requireView().findViewById<LinearLayout>(R.id.btnNotice).visibility = View.GONE
            }
        })
        // Clears the selection after every send or cancel; actionCommentUsername is left alone
        // here because each opener overwrites it.
        popupWindow.setOnDismissListener {
            actionPosition = -1
            actionReplyToUserId = ""
        }
        popupWindow
    }

    /**
     * Built on dataList, so an in-place change to dataList followed by a notify call is enough to
     * refresh rows.
     */
    private val adapter: CommonAdapter<FeedModel> by lazy {
        object : CommonAdapter<FeedModel>(
            mActivity,
            R.layout.item_feed,
            dataList
        ) {
            /**
             * Binds one row; the click listeners below capture this binding's position, so a row
             * that moves must be rebound before its buttons point at the right post.
             */
            override fun convert(holder: ViewHolder, data: FeedModel, position: Int) {
                val view = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)

                val drawable = ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.icon_user_placeholder
                )
                val avatarUrl = data.avatarIcon
                val avatarUri = run {
                    if (!avatarUrl.isNullOrEmpty()) Uri.parse(avatarUrl) else null
                }
                val hasUri = avatarUri != null && !avatarUri.path.isNullOrEmpty()
                // The same placeholder doubles as the failure image, so a broken avatar looks the
                // same as a missing one.
                if (drawable != null) {
                    view.hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_CROP)
                    view.hierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.CENTER_CROP)

                }
                if (hasUri) {
                    var listener: BaseControllerListener<ImageInfo>? = null
                    // A PhotoDraweeView gets a listener that turns its zoom matrix on and passes
                    // it the image size when an image lands, and turns it off on failure; other
                    // drawee views just use fill-center-inside scaling.
                    if (view is PhotoDraweeView) {
                        listener = object : BaseControllerListener<ImageInfo>() {
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                super.onFailure(id, throwable)
                                view.setEnableDraweeMatrix(false)
                            }

                            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                                super.onIntermediateImageSet(id, imageInfo)
                                view.setEnableDraweeMatrix(true)
                                imageInfo?.let {
                                    view.update(
                                        it.width,
                                        it.height
                                    )
                                }
                            }

                            override fun onIntermediateImageFailed(
                                id: String?,
                                throwable: Throwable?
                            ) {
                                super.onIntermediateImageFailed(id, throwable)
                                view.setEnableDraweeMatrix(false)
                            }


                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                super.onFinalImageSet(id, imageInfo, animatable)
                                view.setEnableDraweeMatrix(true)
                                imageInfo?.let {
                                    view.update(
                                        it.width,
                                        it.height
                                    )
                                }
                            }
                        }
                    } else {
                        view.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                    }
                    val request = ImageRequestBuilder
                        .newBuilderWithSource(avatarUri)
                        .build()
                    // Passing the old controller lets Fresco reuse it when a recycled row is
                    // rebound.
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(view.controller)
                        .setCallerContext(null)
                        .setControllerListener(listener)
                        .setImageRequest(request)
                        .build()
                    view.controller = controller
                } else {
                    // With no usable URI the view is given that empty or null URI, so it shows the
                    // placeholder instead of a load.
                    if (view is PhotoDraweeView)
                        view.setPhotoUri(avatarUri, null)
                    else
                        view.setImageURI(avatarUri, null)
                }
                holder.setText(
                    R.id.tvUserName
                    ,"${data.username}, ${data.age}"
                )
                // A distance of zero or below is shown as 1; for example 0 becomes "1 mi away".
                holder.setText(
                    R.id.tvUserInfo,
                    "${if (data.distance <= 0) 1 else data.distance} mi away"
                )
                holder.setVisible(
                    R.id.tvMessage,
                    data.content.isNotEmpty()
                )
                holder.setText(
                    R.id.tvMessage,
                    data.content
                )
                // Only the first attached photo is shown.
                val isVisibleFeedPhoto = !data.feedPhoto.isNullOrEmpty()
                if (isVisibleFeedPhoto) {
                    holder.getView<ProgressSimpleDraweeView>(R.id.sdvImage)
                        .setImage(data.feedPhoto!![0].photo)
                }
                holder.setVisible(
                    R.id.sdvImage,
                    isVisibleFeedPhoto
                )
                val tvPraiseContent = holder.getView<QMUISpanTouchFixTextView>(R.id.tvPraiseContent)
                // The praise span is built in the likeResult observer; the divider under it
                // appears only when comments follow.
                if (data.praiseContentSpan != null) {
                    tvPraiseContent.visibility = View.VISIBLE
                    tvPraiseContent.setMovementMethodDefault()
                    holder.setVisible(R.id.viewPraiseDivider, !data.feedComment.isNullOrEmpty())
                    tvPraiseContent.text = data.praiseContentSpan
                } else {
                    tvPraiseContent.visibility = View.GONE
                    holder.setVisible(R.id.viewPraiseDivider, false)
                }
                val commentLayout = holder.getView<VerticalCommentWidget>(R.id.commentLayout)
                if (data.feedComment.isNullOrEmpty()) {
                    commentLayout.visibility = View.GONE
                } else {
                    commentLayout.visibility = View.VISIBLE
                    // The row position is passed so a tap on a comment reports which post it
                    // belongs to, through onClickComment.
                    commentLayout.addComments(position, data.feedComment!!, this@FeedFragment)
                }
                val btnMore = holder.getView<View>(R.id.btnMore)
                btnMore.setOnClickListener {
                    // The fast-click check ignores repeated taps before the selection and dialog
                    // change.
                    if (AndroidUtils.checkFastClick()) {
                        actionPosition = position
                        feedActionDialog.show()
                    }
                }
                // Posts by the current user have no more button, since reporting or unmatching
                // oneself is not offered.
                holder.setVisible(R.id.btnMore, data.usrId != userDataManager.userStore.usrId)
                val btnLike = holder.getView<View>(R.id.btnLike)
                btnLike.setOnClickListener {
                    if (AndroidUtils.checkFastClick())
                        // The local like state is changed only when likeResult reports back with
                        // this position.
                        viewModel.likeFeed(data.id, position)
                }
                val btnComment = holder.getView<View>(R.id.btnComment)
                btnComment.setOnClickListener {
                    if (AndroidUtils.checkFastClick()) {
                        // The like button's top is passed to scrollCommentDialogTop.
                        val likeTop = holder.getView<View>(R.id.btnLike).top
                        scrollCommentDialogTop(likeTop)
                        actionPosition = position
                        // Empty reply fields mark a comment on the post itself rather than a
                        // reply.
                        actionReplyToUserId = ""
                        actionCommentUsername = ""
                        commentPopupWindow.setCommentHint(getString(R.string.add_comment))
                        commentPopupWindow.showDialog(mActivity.window.decorView)
                    }
                }
                // Remaining lifetime text, built by the model from the activity context.
                holder.setText(
                    R.id.tvDeleteTimes,
                    data.getExpiredTime(mActivity)
                )
            }
        }
    }

    private val statusView: StatusView by lazy {
        StatusView(mActivity)
    }

    // Intentionally does nothing; the list is not scrolled before the comment popup opens.
    private fun scrollCommentDialogTop(top: Int) {}

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun viewModel(): FeedViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feed
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Adds the top bar's add button, attaches the adapter with the status view as its footer, and
     * shows loading. The first page is requested later, in onLazyInitView.
     */
    override fun init(savedInstanceState: Bundle?) {
        val topBar = initTopbar(
            R.string.feed,
            false
        )
        if (topBar != null) {
            val moreButton = topBar.addRightImageButton(
                R.drawable.ic_feed_add,
                QMUIViewHelper.generateViewId()
            )
            moreButton.setOnClickListener {
                if (AndroidUtils.checkFastClick()) {
                    shareDialog.show()
                }
            }
        }

        recyclerHelper.setLoadMoreAdapter(adapter, statusView)
        statusView.showLoading()

        // Taps within 500 ms of an accepted tap are ignored; an accepted tap hides the bar and
        // opens the notice screen.
        requireView().findViewById<LinearLayout>(R.id.btnNotice)
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                requireView().findViewById<LinearLayout>(R.id.btnNotice).visibility = View.GONE
                Navigator.openNotice(this)
            }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first page is requested only once the fragment's lazy initialization runs.
        onRefresh()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.requestResult.observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            // The selected post is captured before the list changes so actionPosition can be
            // pointed at it again afterwards.
            val target = dataList.getOrNull(actionPosition)
            if (fromIndex == 0) {
                dataList.clear()
            }
            dataList.addAll(it)
            findActionTargetAgain(target)
            // More pages are assumed to exist only when a full page came back; 20 items keeps
            // load-more on, while 13 turns it off.
            recyclerHelper.hasLoadMore(fromIndex == 0, MaxOffset <= it.size)
            adapter.notifyDataSetChanged()
            if (dataList.isEmpty()) setDataEmpty() else {
                statusView.hide()
                // startTimer returns early if the timer is already running, so repeated results
                // don't stack timers.
                startTimer()
            }

        })
        viewModel.requestError.observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            // A failed first page shows the retry screen. A failed later page steps fromIndex back
            // one page, so the next load-more asks for the same offset, and clamps it at 0; for
            // example 40 becomes 20.
            if (fromIndex == 0) {
                setNetworkError()
            } else {
                recyclerHelper.loadMoreError()
                fromIndex -= MaxOffset
                if (fromIndex < 0) fromIndex = 0
            }
        })
        // likeResult carries the row index; the current user's like is toggled locally and the
        // praise span rebuilt, without reloading the list.
        viewModel.likeResult.observe(this, Observer {
            val me = FeedLikeModel(
                userDataManager.userStore.usrId,
                userDataManager.userStore.username
            )
            dataList[it].apply {
                if (this.feedPraises == null) {
                    this.feedPraises = ArrayList()
                }
                // An entry equal to the current user's like is removed if present, otherwise one
                // is added, so repeated results alternate the state.
                if (this.feedPraises!!.contains(me)) {
                    this.feedPraises!!.remove(me)
                } else {
                    this.feedPraises!!.add(me)
                }
                this.praiseContentSpan = FeedUtil.makePraiseSpan(
                    mActivity,
                    this.feedPraises!!, this@FeedFragment
                )
            }
            adapter.notifyItemChanged(it)
        })
        // commentResult carries a pair of row index and new comment; the comment is appended to
        // that post and given a plain span, or a reply span when replyTo is set.
        viewModel.commentResult.observe(this, Observer {
            dataList[it.first].apply {
                if (this.feedComment == null) {
                    this.feedComment = ArrayList()
                }
                this.feedComment!!.add(it.second)
                it.second.commentContentSpan = if (it.second.replyTo.isNullOrEmpty()) {
                    FeedUtil.makeSingleCommentSpan(
                        mActivity, it.second.username, it.second.usrId,
                        it.second.content, this@FeedFragment
                    )
                } else {
                    FeedUtil.makeReplyCommentSpan(
                        mActivity, it.second.username, it.second.usrId,
                        it.second.replyUsername, it.second.replyTo, it.second.content,
                        this@FeedFragment, this@FeedFragment
                    )
                }
            }
            adapter.notifyItemChanged(it.first)
        })
        // Removes every post by the unmatched user, hands the filtered list to the adapter, points
        // dataList at it, and shows the empty state if nothing is left.
        viewModel.disLikeUser.observe(this, Observer {
            val remainingFeeds = dataList.filter { item -> item.usrId != it }
            adapter.updateData(remainingFeeds)
            dataList = remainingFeeds as ArrayList<FeedModel>
            if (dataList.isEmpty()) setDataEmpty()
        })
        // The notice badge is redrawn from the cached notice JSON whenever the view model signals
        // a change.
        viewModel.refreshFeedNotice.observe(this, Observer {
            refreshFeedBadge()
        })
    }

    /**
     * The empty state's button opens the share sheet.
     */
    private fun setDataEmpty() {
        statusView.setEmptyMessage(R.string.no_feed_description, R.string.button_share) {
            shareDialog.show()

        }
    }

    /**
     * The retry button shows loading and requests the first page again.
     */
    private fun setNetworkError() {
        statusView.setEmptyMessage(R.string.network_error, R.string.try_again) {
            statusView.showLoading()
            onRefresh()
        }
    }

    override fun onRefresh() {
        // Resetting the offset makes the requestResult observer replace dataList instead of
        // appending.
        fromIndex = 0
        viewModel.requestFeedList(fromIndex, MaxOffset, this)
    }

    override fun onLoadMore() {
        // Advances one page before asking, so offsets go 0, 20, 40; requestError steps it back if
        // that page fails.
        fromIndex += MaxOffset
        viewModel.requestFeedList(fromIndex, MaxOffset, this)
    }

    /**
     * Opens the tapped user's profile by id; the view and name are not used.
     */
    override fun onClickUserProfile(view: View?, userName: String, userId: String) {
        Navigator.openUserProfile(this, null, userId)
    }

    /**
     * Tapping a comment makes its author the reply target for that post. On the user's own
     * comment, the fields are still set but the popup is not opened.
     */
    override fun onClickComment(
        view: View, index: Int, position: Int, userId: String, userName: String, commentId: String
    ) {
        actionPosition = position
        actionReplyToUserId = userId
        actionCommentUsername = userName
        if (userId != userDataManager.userStore.usrId) {
            commentPopupWindow.setCommentHint(getString(R.string.comment_replies_to_user, userName))
            commentPopupWindow.showDialog(mActivity.window.decorView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 1 and 2 are the gallery pick and camera capture started from the share
        // sheet; both go to the add-post screen with the image's path.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1, 2 -> {
                    val obtainPathResult = PhotoManager.obtainPathResult(data)
                    if(obtainPathResult != null){
                        val obtainPath = obtainPathResult.path.path
                        if(!obtainPath.isNullOrEmpty()){
                            Navigator.addFeed(this, obtainPath)
                            val uri = Uri.fromFile(File(obtainPath))
                            // The file's entry is evicted from Fresco's caches, so a new image
                            // saved at the same path is loaded fresh.
                            Fresco.getImagePipeline().evictFromCache(uri)
                        }
                    }

                }
            }


        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A post created on the add screen is inserted at the top, load-more is
                // re-evaluated against the new item count, and the list scrolls to show it.
                AddFeedFragment.REQUESTCODE_ADD_FEED -> {
                    if (data != null) {
                        adapter.addData(0, data.getParcelable("ADD_FEED_RESULT"))
                        recyclerHelper.hasLoadMore(
                            fromIndex == 0,
                            MaxOffset <= adapter.itemCount
                        )
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Both navigation calls go through the hosting activity rather than this fragment.
     */
    override fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        mActivity.startForResult(toFragment,requestCode)
    }

    override fun start(toFragment: ISupportFragment) {
        mActivity.start(toFragment)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The expiry timer runs only while the fragment is visible; onSupportInvisible stops it.
        startTimer()

    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        stopTimer()

    }

    /**
     * Handle of the running expiry timer; null or disposed means it is stopped.
     */
    private var checkTimeoutDisposable: Disposable? = null
    /**
     * Starts at 0, so the first timer tick after start already counts as overdue and triggers a
     * full refresh.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Points actionPosition at [target]'s row again after dataList changed: an expired post above it,
     * or new posts from a refresh, shift its index. A target no longer listed leaves it as it was.
     */
    private fun findActionTargetAgain(target: FeedModel?) {
        // Uses FeedModel equality to find the post in the changed list.
        val targetIndex = target?.let { dataList.indexOf(it) } ?: -1
        if (targetIndex >= 0) actionPosition = targetIndex
    }

    /**
     * Removes every post whose expiredDt, in seconds, is at or before now. With expiredDt 1700 and
     * a clock reading 1,700,000 ms, the remaining time is 0 and the post is removed.
     */
    private fun checkTimeOutData() {
        val target = dataList.getOrNull(actionPosition)
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val expiredTime = item.expiredDt - System.currentTimeMillis() / 1000
            if (expiredTime <= 0) {
                iterator.remove()
            }
        }
        findActionTargetAgain(target)
        adapter.notifyDataSetChanged()
        // With nothing left, the timer stops; a later non-empty requestResult starts it again.
        if (dataList.isEmpty()) {
            checkTimeoutDisposable?.dispose()
            setDataEmpty()
        }
    }
    private fun startTimer() {
        // A live subscription means the timer is already running.
        if (checkTimeoutDisposable?.isDisposed == false) {
            return
        }
        if (dataList.isEmpty()) return
        // The first tick fires at once, then one every 5 seconds.
        val observable = Observable.interval(0, 5, TimeUnit.SECONDS)
        checkTimeoutDisposable = observable.schedulersTransformer()
            .subscribe {
                checkTimeOutData()
                val currentTimeMillis = System.currentTimeMillis()
                // 10 * 60 * 1000 is 600,000 ms, so a full refresh and notice reload happen at most
                // every ten minutes while the timer runs.
                if (currentTimeMillis - lastRefreshTime > 10 * 60 * 1000) {
                    lastRefreshTime = currentTimeMillis
                    onRefresh()
                    viewModel.refreshFeedNotice()
                    refreshFeedBadge()
                }
            }
    }

    private fun stopTimer() {
        checkTimeoutDisposable?.dispose()
    }

    /**
     * Counts the cached notices: type 0 counts as a like and any other type as a comment. An empty
     * cache gives zero of both and hides the bar.
     */
    private fun refreshFeedBadge() {
        var likeCount = 0
        var commentCount = 0
        if (LoginCacheStore.feedNoticeJson.isNotEmpty()) {
            val array =
                JsonManager.parseArray(LoginCacheStore.feedNoticeJson, FeedNoticeModel::class.java)
            array.forEach {
                when (it.type) {
                    0 -> likeCount++
                    else -> commentCount++
                }
            }
        }

        if (likeCount > 0 || commentCount > 0) {
            // The spacer between the two counters shows only when both are shown.
            requireView().findViewById<Space>(R.id.space).visibility =
                if (likeCount > 0 && commentCount > 0) View.VISIBLE else View.GONE
            requireView().findViewById<LinearLayout>(R.id.btnNotice).visibility = View.VISIBLE
            if (commentCount > 0) {
                requireView().findViewById<TextView>(R.id.tvComment).text = commentCount.toString()
                requireView().findViewById<TextView>(R.id.tvComment).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvComment).visibility = View.GONE

            }
            if (likeCount > 0) {
                requireView().findViewById<TextView>(R.id.tvLike).text = likeCount.toString()
                requireView().findViewById<TextView>(R.id.tvLike).visibility = View.VISIBLE

            } else {
                requireView().findViewById<TextView>(R.id.tvLike).visibility = View.GONE

            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.btnNotice).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Page size for every feed request, and the threshold for deciding whether another page
         * may exist.
         */
        private const val MaxOffset = 20
    }
}
