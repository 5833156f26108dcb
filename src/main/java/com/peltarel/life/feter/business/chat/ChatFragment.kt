/*
 * Shows a one-to-one chat with another user: messages come from a Realm query and are shown
 * through MessageListAdapter, and typed text goes out through ChatManager. onCreate takes the
 * other user's id from the arguments, either a UserProfile or a plain id, and looks up the
 * Conversation in this fragment's own Realm instance. init then builds the top bar, avatar and
 * message list, lowers the new-match badge the first time a conversation is viewed, and asks for
 * the latest messages. The Realm is opened when the fragment is constructed and closed in
 * onDestroy, so the lazily built adapter and the conversation are only usable between those
 * points. The more menu leads to report or unmatch, and when the view model reports a block or
 * dislike, the local conversation is deleted and the screen closes.
 */
package com.peltarel.life.feter.business.chat

import android.app.Dialog
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.BR
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.common.Navigator
import com.peltarel.life.feter.common.adapter.onRealmDataChangeListener
import com.peltarel.life.feter.common.appexts.showRateUsDialog
import com.peltarel.life.feter.databinding.FragmentChatBinding
import com.peltarel.life.feter.manager.chat.ChatManager
import com.peltarel.life.feter.manager.chat.realm.Conversation
import com.peltarel.life.feter.manager.chat.realm.Message
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.view.bottomsheet.KSimpleRecyclerBottomSheetBuilder
import com.peltarel.life.feter.view.bottomsheet.OnItemClickListener
import com.peltarel.life.feter.view.chat.MessageInputView
import com.peltarel.life.feter.view.chat.MessageListView
import com.peltarel.life.feter.view.chat.adapter.MessageListAdapter
import com.peltarel.life.feter.view.chat.listener.OnSendMessageListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.ext.addAutoDismissAction
import com.quavimex.base.ext.offsetStatusBar
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside
import com.quavimex.mvvm.MvxFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import dagger.android.support.AndroidSupportInjection
import io.realm.OrderedCollectionChangeSet
import io.realm.Realm
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.relex.photodraweeview.PhotoDraweeView

/**
 * Needs inject() to run before viewModel or chatManager is touched, since both rely on injected
 * fields.
 */
class ChatFragment : MvxFragment<FragmentChatBinding>() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var chatManager: ChatManager
    private var conversation: Conversation? = null
    /**
     * Set when the adapter is built, from chatManager.notSendMessageForUser on the loaded
     * messages. If true, the first message sent from this screen shows the rate-us dialog, and the
     * flag is then cleared so the dialog shows at most once per fragment instance.
     */
    internal var isNewSendMessage = false

    /**
     * Lazy because viewModelFactory is only filled in by injection, after construction.
     */
    internal val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
                ChatViewModel::class.java
        )
    }
    /**
     * Bottom sheet behind the top bar's more button. Position 0 opens the report sheet. Position 1
     * asks for confirmation and then calls disLikeUser, whose result comes back through the
     * disLikeUser observer in initViewObservable.
     */
    private val chatActionDialog by lazy {
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setItems(arrayListOf("Report","UnMatch"))
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    when(position){
                        0 -> reportDialog.show()
                        1 ->{
                            val builder = QMUIDialog.MessageDialogBuilder(mActivity)
                                .setTitle(R.string.unmatches_title)
                                .setMessage(R.string.unmatches_content)
                                .addAutoDismissAction(R.string.cancel)
                                .addAutoDismissAction("Confirm") {
                                    viewModel.disLikeUser(chatUserId)
                                }
                            // The dialog has to be shown before its layout view exists and its
                            // children have measured heights, so the window is sized afterwards in
                            // a layout listener.
                            val dialog = builder.show()
                            val view = dialog.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_dialog_layout)
                            view!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                                override fun onGlobalLayout() {
                                    //获得dialog中的view 如果是decorview获得的只是空白view
                                    val dialogLayout = view as ViewGroup
                                    //计算dialogLayout的高度
                                    val height =
                                        ((QMUIDisplayHelper.dp2px(dialog.context,48)+dialogLayout.getChildAt(0).height) + dialogLayout.getChildAt(1).height)
                                    val attributes = dialog.window!!.attributes
                                    // Example at a density of 3 with a 60 px first child and a 120
                                    // px second child: height = 144 + 60 + 120 = 324 px, and the
                                    // window gets 324 + 120 = 444 px.
                                    attributes.height = height + QMUIDisplayHelper.dp2px(dialog.context,40)
                                    dialog.window!!.attributes = attributes
                                    // Removed after the first pass so the window is sized only
                                    // once; otherwise the layout pass caused by setting the
                                    // attributes would run this again.
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                                }
                            })
                        }
                    }
                }
            })
            .build()
    }
    /**
     * Report reasons shown in this order. The index is passed to the view model as the reason
     * code, except index 2, which is sent as 4. For example, tapping "Spam/Scam" sends 1, and
     * tapping "Teenager" sends 4.
     */
    private val reportDialog: BottomSheetDialog by lazy {
        val reasons = arrayListOf("Inappropriate Photos","Spam/Scam","Teenager")
        KSimpleRecyclerBottomSheetBuilder(mActivity)
            .setSubtitle("Tell us what happened \nDon’t worry, this is anonymous.")
            .setItems(reasons)
            .setOnItemClickListener(object : OnItemClickListener() {
                override fun onItemClick(dialog: Dialog?, position: Int) {
                    super.onItemClick(dialog, position)
                    viewModel.report(chatUserId,reasons[position],if(position == 2) 4 else position)
                }
            })
            .build()
    }

    private var userBean: UserProfile? = null
    /**
     * This fragment opens the Realm instance when it is constructed and closes it in
     * onDestroy. The conversation and the adapter's message results are read from it.
     */
    internal val realm = Realm.getDefaultInstance()
    /**
     * Empty means there is no chat target: onCreate then finishes the screen, and onStop skips
     * marking messages read.
     */
    internal var chatUserId: String = ""
    /**
     * chatUserPhoto, chatUserGender and chatUserName are filled in initView. The adapter reads
     * photo and gender each time it binds an incoming avatar, so binds after initView use the
     * resolved values.
     */
    internal var chatUserPhoto: String? = ""
    internal var chatUserGender: Int = 0
    private var chatUserName: String? = ""
    companion object {
        private val KEY_USERPROFILE = "UserProfile"
        private const val KEY_CHATUSERID = "UserId"
        /**
         * With a profile, the id is taken from the profile's usrId in onCreate, and the profile is
         * also passed along with each sent message.
         */
        fun newInstance(bean: UserProfile): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_USERPROFILE, bean)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * With only an id, userBean stays null, so the name and photo come from the stored
         * conversation's matchUser, and null is passed as the profile when sending.
         */
        fun newInstance(userId: String): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putString(KEY_CHATUSERID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userBean = it.getParcelable(KEY_USERPROFILE)
            // An explicit KEY_CHATUSERID wins, then the profile's usrId, then "". For example, a
            // bundle holding only a profile with usrId "u1" gives chatUserId "u1".
            chatUserId = it.getString(KEY_CHATUSERID, userBean?.usrId ?: "") ?: ""
        }
        if (chatUserId.isNotEmpty()){
            // The result may be null; every later use of conversation checks for null first.
            conversation = chatManager.getConversation(realm,chatUserId)
        }else{
            finish()
        }
    }

    override fun onStop() {
        if (chatUserId.isNotEmpty()){
            // Runs each time the screen stops, so messages that arrived while it was open are
            // marked read on leaving.
            chatManager.readAllMessages(chatUserId)
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, the conversation and the adapter's Realm results must not be read.
        realm.close()
    }

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun viewModel() = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_chat

    override fun initVariableId(): Int = BR.viewModel

    /**
     * initView runs first because it resolves the chat user's name, photo and gender from userBean
     * or the conversation and sets the adapter, which the scroll below relies on.
     */
    override fun init(savedInstanceState: Bundle?) {
        offsetStatusBar()
        initView()
        conversation?.let {
            // A hasViewed value of 0 is treated as a first visit: the new-match badge count is
            // lowered by one and the user's profile is requested.
            if (it.hasViewed == 0) {
                UserDataManager.instance.userStore.editBadge { badge ->
                    badge.newMatchCnt--
                }
                viewModel.getUserProfile(chatUserId)
            }
        }
        chatManager.sendLastMessagesCommand(chatUserId)
        // Posted so the scroll runs after the list has laid out with the adapter set in initView.
        requireView().findViewById<MessageListView>(R.id.messageList).post {
            requireView().findViewById<MessageListView>(R.id.messageList)
                    ?.smoothScrollToLastPosition(false)
        }
    }

    /**
     * Same request as in init, but any exception is caught and printed so the caller is not
     * affected.
     */
    fun reSendLastMessage() {
        try {
            chatManager.sendLastMessagesCommand(chatUserId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .apply {
                // throttleFirst keeps only the first tap in each 500 ms window, so a double tap
                // cannot finish twice or open the sheet twice.
                this.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { finish() }
            }
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(R.drawable.svg_topbar_more,QMUIViewHelper.generateViewId()).apply {
            this.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                chatActionDialog.show()
            }
        }
        // Custom center view holding the avatar and name. Tapping the avatar opens the chat user's
        // profile.
        val topBar = layoutInflater.inflate(R.layout.layout_topbar_chat, null)
        topBar.findViewById<SimpleDraweeView>(R.id.sdvTopbarAvatar).apply {
            this.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                Navigator.openUserProfile(this@ChatFragment,profileId = chatUserId)
            }
        }
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setCenterView(
            topBar
        )
        // A profile passed in takes priority over the stored match user. If neither exists, the
        // defaults stay in place: empty photo and name, and gender 0.
        if (userBean != null) {
            chatUserGender = userBean!!.gender
            chatUserName = userBean!!.username
            chatUserPhoto = userBean!!.userAvatar()
        } else if (conversation?.matchUser != null) {
            chatUserGender = conversation!!.matchUser!!.gender
            chatUserName = conversation!!.matchUser!!.username
            chatUserPhoto = conversation!!.matchUser!!.icon
        }
        topBar.findViewById<SimpleDraweeView>(R.id.sdvTopbarAvatar)
            .also { draweeView ->
                val imageUrl = chatUserPhoto
                val placeholder = ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.icon_user_placeholder
                )
                val imageUri: Uri? =
                    if (imageUrl.isNullOrEmpty()) null else Uri.parse(imageUrl)
                val loadRemoteImage = imageUri?.path?.isNotEmpty() == true

                // The same drawable serves as both the placeholder and the failure image,
                // center-cropped.
                if (placeholder != null) {
                    draweeView.hierarchy.setPlaceholderImage(
                        placeholder,
                        ScalingUtils.ScaleType.CENTER_CROP
                    )
                    draweeView.hierarchy.setFailureImage(
                        placeholder,
                        ScalingUtils.ScaleType.CENTER_CROP
                    )
                }

                if (loadRemoteImage) {
                    var requestListener: BaseControllerListener<ImageInfo>? = null
                    // A PhotoDraweeView gets a listener that turns on its matrix and passes the
                    // image size on each image set, and turns the matrix off on failure. Any other
                    // drawee gets the fill-center-inside scale type and no listener.
                    if (draweeView is PhotoDraweeView) {
                        requestListener = object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                anim: Animatable?
                            ) {
                                super.onFinalImageSet(id, imageInfo, anim)
                                draweeView.setEnableDraweeMatrix(true)
                                if (imageInfo != null) {
                                    draweeView.update(imageInfo.width, imageInfo.height)
                                }
                            }

                            override fun onFailure(id: String?, throwable: Throwable?) {
                                super.onFailure(id, throwable)
                                draweeView.setEnableDraweeMatrix(false)
                            }

                            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                                super.onIntermediateImageSet(id, imageInfo)
                                draweeView.setEnableDraweeMatrix(true)
                                if (imageInfo != null) {
                                    draweeView.update(imageInfo.width, imageInfo.height)
                                }
                            }

                            override fun onIntermediateImageFailed(
                                id: String?,
                                throwable: Throwable?
                            ) {
                                super.onIntermediateImageFailed(id, throwable)
                                draweeView.setEnableDraweeMatrix(false)
                            }
                        }
                    } else {
                        draweeView.hierarchy.setActualImageScaleType(ScaleTypeFillCenterInside)
                    }


                    val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build()
                    // Passing the current controller lets Fresco reuse it instead of building a
                    // new one each time.
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.controller)
                        .setCallerContext(null)
                        .setControllerListener(requestListener)
                        .setImageRequest(imageRequest)
                        .build()

                    draweeView.controller = controller
                } else {
                    if (draweeView is PhotoDraweeView) {
                        draweeView.setPhotoUri(imageUri, null)
                    } else {
                        draweeView.setImageURI(imageUri, null)
                    }
                }
            }
        topBar.findViewById<TextView>(R.id.tvTopbarName).also {
            it.text = chatUserName
        }
        // First access to the lazy adapter happens here, after onCreate has set chatUserId and the
        // Realm is open.
        requireView().findViewById<MessageListView>(R.id.messageList).setAdapter(adapter)
        requireView().findViewById<MessageInputView>(R.id.messageInput).setOnSendMessageListener(object :
            OnSendMessageListener {
            override fun sendMessage(text: String) {
                sendChatMessage(text)
            }

            // Required by the listener interface; nothing is done here.
            override fun enableClick() {
            }
        })
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The blockUser and disLikeUser observers react the same way: they delete the local
        // conversation, if one was found, and close the screen.
        viewModel.blockUser.observe(this, Observer {
            conversation?.let {
                chatManager.deleteConversation(it.conversationId)
            }
            finish()
        })
        viewModel.disLikeUser.observe(this, Observer {
            conversation?.let {
                chatManager.deleteConversation(it.conversationId)
            }
            finish()
        })
    }
    /**
     * Sends through ChatManager, shows the rate-us dialog once if no earlier message had been
     * sent, and scrolls to the newest message.
     */
    private fun sendChatMessage(text: String) {
        chatManager.sendMessage(chatUserId, text, userBean, null)
        if (isNewSendMessage) {
            mActivity.showRateUsDialog(R.string.love_app)
            isNewSendMessage = false
        }
        requireView().findViewById<MessageListView>(R.id.messageList).smoothScrollToLastPosition(true)
    }

    /**
     * Built once on first use. The messages are live Realm results from this fragment's Realm, so
     * the list follows database changes until onDestroy closes it.
     */
    private val adapter: MessageListAdapter by lazy {
        val messages = chatManager.getMessages(realm, chatUserId)
        isNewSendMessage = chatManager.notSendMessageForUser(messages)
        val messageListAdapter = object :MessageListAdapter(mActivity,
            messages
        ){
            // Uses the same loading rules as the top bar avatar, with the chat user's photo and
            // the placeholder.
            override fun setComingAvatar(avatar: SimpleDraweeView) {
                avatar.also { draweeView ->
                    val imageUrl = chatUserPhoto
                    val gender = chatUserGender
                    val placeholder = ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.icon_user_placeholder
                    )
                    val imageUri: Uri? =
                        if (imageUrl.isNullOrEmpty()) null else Uri.parse(imageUrl)
                    val loadRemoteImage = imageUri?.path?.isNotEmpty() == true

                    if (placeholder != null) {
                        draweeView.hierarchy.setPlaceholderImage(
                            placeholder,
                            ScalingUtils.ScaleType.CENTER_CROP
                        )
                        draweeView.hierarchy.setFailureImage(
                            placeholder,
                            ScalingUtils.ScaleType.CENTER_CROP
                        )
                    }

                    if (loadRemoteImage) {
                        var requestListener: BaseControllerListener<ImageInfo>? = null
                        if (draweeView is PhotoDraweeView) {
                            requestListener = object : BaseControllerListener<ImageInfo>() {
                                override fun onFinalImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?,
                                    anim: Animatable?
                                ) {
                                    super.onFinalImageSet(id, imageInfo, anim)
                                    draweeView.setEnableDraweeMatrix(true)
                                    if (imageInfo != null) {
                                        draweeView.update(imageInfo.width, imageInfo.height)
                                    }
                                }

                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    super.onFailure(id, throwable)
                                    draweeView.setEnableDraweeMatrix(false)
                                }

                                override fun onIntermediateImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?
                                ) {
                                    super.onIntermediateImageSet(id, imageInfo)
                                    draweeView.setEnableDraweeMatrix(true)
                                    if (imageInfo != null) {
                                        draweeView.update(imageInfo.width, imageInfo.height)
                                    }
                                }

                                override fun onIntermediateImageFailed(
                                    id: String?,
                                    throwable: Throwable?
                                ) {
                                    super.onIntermediateImageFailed(id, throwable)
                                    draweeView.setEnableDraweeMatrix(false)
                                }
                            }
                        } else {
                            draweeView.hierarchy.setActualImageScaleType(ScaleTypeFillCenterInside)
                        }


                        val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build()
                        val controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(draweeView.controller)
                            .setCallerContext(null)
                            .setControllerListener(requestListener)
                            .setImageRequest(imageRequest)
                            .build()

                        draweeView.controller = controller
                    } else {
                        if (draweeView is PhotoDraweeView) {
                            draweeView.setPhotoUri(imageUri, null)
                        } else {
                            draweeView.setImageURI(imageUri, null)
                        }
                    }
                }
            }

            // Hands the failed message back to ChatManager, then scrolls to the bottom.
            override fun sendFailMessage(message: Message) {
                chatManager.sendFailMessage(message)
                requireView().findViewById<MessageListView>(R.id.messageList).smoothScrollToLastPosition(true)
            }

        }
        // Scrolls to the bottom whenever the change set has insertion ranges, such as a newly sent
        // or received message; deletions and modifications alone do not scroll.
        messageListAdapter.setOnRealmDataChangeListener(object :
            onRealmDataChangeListener {
            override fun onChange(t: Any?, changeSet: OrderedCollectionChangeSet): Boolean {
                // Realm changes can arrive while the fragment is not attached, so the view is only
                // looked up when isAdded is true.
                if (isAdded){
                    val insertionRanges = changeSet.insertionRanges
                    if (insertionRanges != null && insertionRanges.isNotEmpty()){
                        requireView().findViewById<MessageListView>(R.id.messageList)?.smoothScrollToLastPosition(true)
                    }
                }
                return false
            }

        })
        messageListAdapter
    }

    /**
     * Supplies SOFT_INPUT_ADJUST_RESIZE; with this mode, Android resizes the window when the
     * keyboard opens instead of panning it.
     */
    override fun editMode(): Int {
        return SOFT_INPUT_ADJUST_RESIZE
    }
}
