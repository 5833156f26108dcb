/*
 * Builds the screen for posting a feed entry: the user attaches one photo from the camera or the
 * gallery, picks a timeline and an audience, adds text, and submits it through
 * AddFeedViewModel.addFeed. init loads any photo passed in the arguments, sets the timeline label
 * from the TimeLine.mustache list, and computes a default audience from the user's matches. Clicks
 * arrive through the view model's clickViewEvent, and photo picks come back in onActivityResult.
 * Timeline and audience choices come back in onFragmentResult, all writing to the shared fields
 * imagePath, timeLine and viewable. When the view model publishes addFeedResult, the fragment
 * returns it to its caller and finishes.
 */
package com.peltarel.life.feter.business.feed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.edit.SelectDataFragment
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.common.ImageSizeFilter
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.appexts.initTopbar
import com.peltarel.life.feter.common.util.MustacheUtil
import com.peltarel.life.feter.databinding.FragmentAddFeedBinding
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavimex.base.photo.PhotoManager
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.base.util.AndroidUtils
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIViewHelper
import dagger.android.support.AndroidSupportInjection
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_add_feed.*
import me.relex.photodraweeview.PhotoDraweeView
import java.io.File
import javax.inject.Inject

/**
 * Fragment whose layout is bound to AddFeedViewModel through BR.viewModel; dependencies are
 * injected in inject() before viewModelFactory and chatManager are used.
 */
class AddFeedFragment : MvxFragment<FragmentAddFeedBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Realm opened when the fragment is constructed and closed in onDestroy; initViewAble reads
     * matches from it and checks isClosed first.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private val viewModel: AddFeedViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
            AddFeedViewModel::class.java
        )
    }
    /**
     * Built lazily on first show; item 0 starts camera capture with request code 2, item 1 starts
     * a single-image gallery pick with request code 1, and onActivityResult handles both codes the
     * same way.
     */
    private val shareDialog: BottomSheetDialog by lazy {
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setTitle(R.string.share_your_feed)
            .setSubtitle(R.string.upload_photo_description)
            .setItems(arrayListOf(mActivity.getString(R.string.take_photo), mActivity.getString(R.string.camera_roll)))
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    when (position) {
                        // Capture goes through the given FileProvider authority, and the result
                        // comes back as request code 2.
                        0 -> PhotoManager.from(this@AddFeedFragment).takePhoto()
                            .theme(R.style.Photo)
                            .captureStrategy(CaptureStrategy("com.peltarel.life.feter.fileprovider"))
                            .forResult(2)

                        // Only images, at most one, passed through ImageSizeFilter; the result
                        // comes back as request code 1.
                        1 -> PhotoManager.from(this@AddFeedFragment).choose(MimeType.ofImage())
                            .showSingleMediaType(true)
                            .maxSelectable(1)
                            .addFilter(ImageSizeFilter())
                            .thumbnailScale(0.7f)
                            .spanCount(3)
                            .theme(R.style.Photo)
                            .forResult(1)
                    }
                }
            })
            .build()
    }
    /**
     * Local path of the attached photo; empty means no photo, which decides whether the delete
     * button shows and whether tapping the photo opens shareDialog.
     */
    private var imagePath: String = ""
    /**
     * Key of the chosen entry in TimeLine.mustache, sent to addFeed as is; init looks up its
     * display value, and a SelectDataFragment result replaces it.
     */
    private var timeLine: String = "120"
    /**
     * Audience sent to addFeed: starts as SELECTED_ALL, then becomes the comma-joined match ids
     * from initViewAble or the ids returned by ViewAbleFragment.
     */
    private var viewable: String = SELECTED_ALL

    @Inject
    lateinit var chatManager: ChatManager

    override fun viewModel(): AddFeedViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_feed
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * Runs the setup steps in order: read the photo argument, wire the share button, show the
     * preview, set the delete-button state, fill the timeline label, then start loading the
     * audience.
     */
    override fun init(savedInstanceState: Bundle?) {
        // A missing argument or null value falls back to empty, which means no photo is attached.
        imagePath = arguments?.getString("photo_path") ?: ""
        // Each tap of the share button submits the current timeLine, viewable, trimmed description
        // and imagePath, but only when AndroidUtils.checkFastClick() returns true.
        initTopbar()!!
            .addRightTextButton(R.string.button_share, QMUIViewHelper.generateViewId())
            .setOnClickListener {
                if (AndroidUtils.checkFastClick()) {
                    viewModel.addFeed(timeLine, viewable, etDesc.text.toString().trim(), imagePath)
                }
            }
        // This preview block appears again in the delete handler and in onActivityResult; all
        // three copies must stay in step if the loading behaviour changes.
        sdvPhoto.let { view ->
            val uri = Uri.fromFile(File(imagePath))
            // An empty URI path sets the URI directly on the view; otherwise a Fresco controller
            // is built so that a PhotoDraweeView learns the image size.
            if (uri.path.isNullOrEmpty()) {
                if (view is PhotoDraweeView) {
                    view.setPhotoUri(uri, null)
                } else {
                    view.setImageURI(uri, null)
                }
            } else {
                // Listener used only for PhotoDraweeView: a loaded image, final or intermediate,
                // turns the zoom matrix on and passes its width and height to update(); a failure
                // turns the matrix off.
                val controllerListener = object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                        if (view is PhotoDraweeView) {
                            view.setEnableDraweeMatrix(false)
                        }
                    }

                    // Without update() getting the real size, the zoom matrix would have no image
                    // dimensions to work with.
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        if (view is PhotoDraweeView) {
                            view.setEnableDraweeMatrix(true)
                            if (imageInfo != null) {
                                view.update(
                                    imageInfo.width,
                                    imageInfo.height
                                )
                            }
                        }
                    }

                    // An intermediate failure disables the matrix the same way a final failure
                    // does.
                    override fun onIntermediateImageFailed(
                        id: String?,
                        throwable: Throwable?
                    ) {
                        super.onIntermediateImageFailed(id, throwable)
                        if (view is PhotoDraweeView) {
                            view.setEnableDraweeMatrix(false)
                        }
                    }

                    override fun onIntermediateImageSet(
                        id: String?,
                        imageInfo: ImageInfo?
                    ) {
                        super.onIntermediateImageSet(id, imageInfo)
                        if (view is PhotoDraweeView) {
                            view.setEnableDraweeMatrix(true)
                            if (imageInfo != null) {
                                view.update(
                                    imageInfo.width,
                                    imageInfo.height
                                )
                            }
                        }
                    }
                }
                // Plain drawee views get no listener, so they rely on the fill-center-inside scale
                // type instead.
                if (view !is PhotoDraweeView) {
                    view.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                }
                val request =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                        .build()
                // Passing the old controller lets Fresco reuse it rather than create a new one for
                // each load.
                view.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.controller)
                    .setCallerContext(null)
                    .setControllerListener(if (view is PhotoDraweeView) controllerListener else null)
                    .setImageRequest(request)
                    .build()
            }
        }
        // The view-model flag and the direct visibility change below both follow
        // imagePath.isNotEmpty(), so the layout state matches either way it reads it.
        viewModel.showDeleteButton.value = imagePath.isNotEmpty()
        // Finds the entry whose key equals timeLine (by default "120") and shows its value; if no
        // entry matches, the label is left unchanged.
        MustacheUtil.getDataList(mActivity, "TimeLine.mustache").find { it.key == timeLine }
            ?.run {
                viewModel.timelineValue.value = value
            }
        if (imagePath.isNotEmpty()) {
            btnDelete.visibility = View.VISIBLE
        } else {
            btnDelete.visibility = View.GONE
        }
        // Called last, after the view model and views are ready, because it writes
        // viewableToValue.
        refreshMatchedList()
    }

    /**
     * Registers the click and result observers with this fragment as lifecycle owner.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        // The when below matches each click to its view id; clicks on any other view are ignored.
        viewModel.uc.clickViewEvent.observe(this, Observer {
            when (it.viewId) {
                R.id.layoutTimeline -> { //time line
                    // Opens the selection screen with the current key; the choice returns through
                    // onFragmentResult under REQUESTCODE_SELECT_DATA.
                    Navigator.selectData(this, "TimeLine.mustache", timeLine)
                }
                R.id.layoutViewable -> { //viewable
                    // Passes the current audience; the chosen ids and names return under
                    // ViewAbleFragment.REQUESTCODE_VIEWABLE_TO.
                    Navigator.viewAble(this, viewable)
                }
                R.id.btnDelete -> { //delete
                    // Clearing the path first means later taps on the photo open shareDialog
                    // again, and addFeed gets an empty path.
                    imagePath = ""
                    viewModel.showDeleteButton.value = false
                    btnDelete.visibility = View.GONE
                    // With imagePath now empty, uri is null, so the view gets a null URI, which
                    // clears the preview.
                    sdvPhoto.let { view ->
                        val uri = if (imagePath.isEmpty()) null else Uri.parse(imagePath)
                        if (uri == null || uri.path.isNullOrEmpty()) {
                            if (view is PhotoDraweeView) {
                                view.setPhotoUri(uri, null)
                            } else {
                                view.setImageURI(uri, null)
                            }
                        } else {
                            val controllerListener = object : BaseControllerListener<ImageInfo>() {
                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    super.onFailure(id, throwable)
                                    if (view is PhotoDraweeView) {
                                        view.setEnableDraweeMatrix(false)
                                    }
                                }

                                override fun onFinalImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?,
                                    animatable: Animatable?
                                ) {
                                    super.onFinalImageSet(id, imageInfo, animatable)
                                    if (view is PhotoDraweeView) {
                                        view.setEnableDraweeMatrix(true)
                                        if (imageInfo != null) {
                                            view.update(
                                                imageInfo.width,
                                                imageInfo.height
                                            )
                                        }
                                    }
                                }

                                override fun onIntermediateImageFailed(
                                    id: String?,
                                    throwable: Throwable?
                                ) {
                                    super.onIntermediateImageFailed(id, throwable)
                                    if (view is PhotoDraweeView) {
                                        view.setEnableDraweeMatrix(false)
                                    }
                                }

                                override fun onIntermediateImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?
                                ) {
                                    super.onIntermediateImageSet(id, imageInfo)
                                    if (view is PhotoDraweeView) {
                                        view.setEnableDraweeMatrix(true)
                                        if (imageInfo != null) {
                                            view.update(
                                                imageInfo.width,
                                                imageInfo.height
                                            )
                                        }
                                    }
                                }
                            }
                            if (view !is PhotoDraweeView) {
                                view.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                            }
                            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                                .build()
                            view.controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(view.controller)
                                .setCallerContext(null)
                                .setControllerListener(if (view is PhotoDraweeView) controllerListener else null)
                                .setImageRequest(request)
                                .build()
                        }
                    }
                }
                // Tapping the photo only opens the source picker when no photo is attached, so an
                // attached photo must be deleted before it can be replaced.
                R.id.sdvPhoto -> { //Photo
                    if (imagePath.isEmpty()) {
                        shareDialog.show()
                    }
                }
                else -> {
                }
            }
        })
        // Any published result goes back to the caller under ADD_FEED_RESULT with RESULT_OK, then
        // the fragment closes.
        viewModel.addFeedResult.observe(this, Observer {
            setFragmentResult(Activity.RESULT_OK, bundleOf(ADD_FEED_RESULT to it))
            finish()
        })
    }

    /**
     * Handles both photo sources the same way: a non-empty result path becomes imagePath, the
     * preview is reloaded and the delete flag is updated; cancelled results and empty paths leave
     * the old state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) { //Photo
            when (requestCode) {
                1, 2 -> {
                    // Each run block only continues when the result and its path are non-null, so
                    // a missing result does nothing.
                    PhotoManager.obtainPathResult(data)?.run {
                        path.path?.run {
                            if (isNotEmpty()) {
                                val uri = Uri.fromFile(File(this))
                                imagePath = this
                                // For a camera capture, any cached image for this URI is evicted
                                // first, so Fresco reads the file again instead of showing the
                                // cached copy.
                                if (requestCode == 2) {
                                    Fresco.getImagePipeline().evictFromCache(uri)
                                }
                                sdvPhoto.let { view ->
                                    if (uri.path.isNullOrEmpty()) {
                                        if (view is PhotoDraweeView) {
                                            view.setPhotoUri(uri, null)
                                        } else {
                                            view.setImageURI(uri, null)
                                        }
                                    } else {
                                        val controllerListener =
                                            object : BaseControllerListener<ImageInfo>() {
                                                override fun onFailure(
                                                    id: String?,
                                                    throwable: Throwable?
                                                ) {
                                                    super.onFailure(id, throwable)
                                                    if (view is PhotoDraweeView) {
                                                        view.setEnableDraweeMatrix(
                                                            false
                                                        )
                                                    }
                                                }

                                                override fun onFinalImageSet(
                                                    id: String?,
                                                    imageInfo: ImageInfo?,
                                                    animatable: Animatable?
                                                ) {
                                                    super.onFinalImageSet(id, imageInfo, animatable)
                                                    if (view is PhotoDraweeView) {
                                                        view.setEnableDraweeMatrix(
                                                            true
                                                        )
                                                        if (imageInfo != null) {
                                                            view.update(
                                                                imageInfo.width,
                                                                imageInfo.height
                                                            )
                                                        }
                                                    }
                                                }

                                                override fun onIntermediateImageFailed(
                                                    id: String?,
                                                    throwable: Throwable?
                                                ) {
                                                    super.onIntermediateImageFailed(id, throwable)
                                                    if (view is PhotoDraweeView) {
                                                        view.setEnableDraweeMatrix(
                                                            false
                                                        )
                                                    }
                                                }

                                                override fun onIntermediateImageSet(
                                                    id: String?,
                                                    imageInfo: ImageInfo?
                                                ) {
                                                    super.onIntermediateImageSet(id, imageInfo)
                                                    if (view is PhotoDraweeView) {
                                                        view.setEnableDraweeMatrix(
                                                            true
                                                        )
                                                        if (imageInfo != null) {
                                                            view.update(
                                                                imageInfo.width,
                                                                imageInfo.height
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        if (view !is PhotoDraweeView) {
                                            view.hierarchy.actualImageScaleType = ScaleTypeFillCenterInside
                                        }
                                        val request =
                                            ImageRequestBuilder.newBuilderWithSource(uri)
                                                .build()
                                        view.controller = Fresco.newDraweeControllerBuilder()
                                            .setOldController(view.controller)
                                            .setCallerContext(null)
                                            .setControllerListener(if (view is PhotoDraweeView) controllerListener else null)
                                            .setImageRequest(request)
                                            .build()
                                    }
                                }
                                // Only the view-model flag is set here; btnDelete's visibility is
                                // not changed in this handler.
                                viewModel.showDeleteButton.value = imagePath.isNotEmpty()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes results from the two selection screens; a result without RESULT_OK or with null data
     * is ignored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                SelectDataFragment.REQUESTCODE_SELECT_DATA -> {
                    // The key names the mustache file the selection came from; only
                    // TimeLine.mustache is handled, and other keys are ignored.
                    val key = data.getString("key", "")
                    val value = data.getParcelable<MustacheModel>("value")
                    if (key != null) {
                        when (key) {
                            "TimeLine.mustache" -> {
                                // Asserts the parcelable is present; a timeline result without
                                // "value" would throw here.
                                timeLine = value!!.key
                                viewModel.timelineValue.value = value.value
                            }
                        }
                    }
                }
                ViewAbleFragment.REQUESTCODE_VIEWABLE_TO -> {
                    // A missing "ids" entry yields an empty audience string.
                    viewable = data.getString("ids", "")
                    // From now on, conversation refreshes in refreshMatchedList no longer
                    // overwrite the user's choice.
                    viewableChosen = true
                    viewModel.viewableToValue.value = data.getString("names", "")
                }
            }
        }
    }

    /**
     * Set when each of the two updateConversation calls in refreshMatchedList reports back;
     * together they decide when initViewAble runs again.
     */
    private var matchedLoadingEnd = false
    private var chatListLoadingEnd = false
    private var viewableChosen = false

    /**
     * First computes the audience from matches already stored, then asks chatManager to refresh
     * two conversation lists, and computes it again once both refreshes have reported back.
     */
    private fun refreshMatchedList() {
        // Runs at once so the audience label has a value before either refresh completes.
        initViewAble()
        matchedLoadingEnd = false
        chatListLoadingEnd = false
        // Each call sets its own flag in both lambdas, but only the first lambda recomputes. The
        // recompute happens in whichever first lambda runs while the other flag is already set.
        // For example, if the false call finishes first and the true call's first lambda runs
        // second, that lambda sees chatListLoadingEnd set and calls initViewAble. If the later
        // call finishes through its second lambda, no recompute happens.
        chatManager.updateConversation(true, {
            matchedLoadingEnd = true
            if (chatListLoadingEnd && !viewableChosen) {
                initViewAble()
            }
        }, {
            matchedLoadingEnd = true
        })
        // Same pattern as above with the roles reversed, so the recompute comes from whichever
        // call finishes second.
        chatManager.updateConversation(false, {
            chatListLoadingEnd = true
            if (matchedLoadingEnd && !viewableChosen) {
                initViewAble()
            }
        }, {
            chatListLoadingEnd = true
        })
    }

    /**
     * Joins the usrId of every stored match that has a matchUser into viewable, for example users
     * 7 and 9 give "7,9", and sets the audience label.
     */
    private fun initViewAble() {
        // Returns early once onDestroy has closed the Realm, so a conversation callback that runs
        // later changes nothing.
        if (realm.isClosed) return
        // The comma is added before every id except the first, so there is no leading or trailing
        // separator.
        val sb = StringBuffer()
        for (conversation in chatManager.loadAllMatches(realm)) {
            val matchUser = conversation.matchUser
            if (matchUser != null) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(matchUser.usrId)
            }
        }
        // This overwrites SELECTED_ALL or any earlier value, even when the result is empty.
        viewable = sb.toString()
        // The label reads "All matches" only when at least one id was collected; otherwise it is
        // cleared.
        if (sb.isNotEmpty()) {
            viewModel.viewableToValue.value = "All matches"
        } else {
            viewModel.viewableToValue.value = ""
        }
    }

    /**
     * SELECTED_ALL is the starting audience, ADD_FEED_RESULT is the bundle key of the returned
     * result, and REQUESTCODE_ADD_FEED is the request code exposed to callers.
     */
    companion object {
        const val SELECTED_ALL = "All"
        const val ADD_FEED_RESULT = "ADD_FEED_RESULT"
        const val REQUESTCODE_ADD_FEED = 12
    }
}
