/*
 * Lists chat conversations under an optional pair of headers: a new-matches strip with its own
 * horizontal adapter over `matches`, and a messages title above the message rows. Both are driven
 * by Realm change callbacks. Each callback refreshes the rows, adds or removes the header it owns,
 * and then calls the subclass hook `checkDataEmpty`. The subclass supplies message-row binding and
 * click handling, and gets one of the click-type constants so it can tell the strip's taps from
 * message taps.
 */
package com.peltarel.life.feter.business.chat.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.peltarel.life.feter.R
import com.peltarel.life.feter.common.adapter.RealmMultiltemTypeAadapter
import com.peltarel.life.feter.common.adapter.onRealmDataChangeListener
import com.peltarel.life.feter.manager.chat.realm.Conversation
import com.peltarel.life.feter.manager.chat.realm.MatchUser
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.SimpleOnItemClickListener
import com.quavimex.base.ui.drawee.ScaleTypeFillCenterInside

import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollection
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmList
import io.realm.RealmResults

import me.relex.photodraweeview.PhotoDraweeView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The base adapter is built over `messages`, so positions and `getItem` in the row delegate and
 * click listener refer to messages. `matches` only feeds the header strip.
 */
abstract class ConversationAdapter(context: Context, private val matches: OrderedRealmCollection<Conversation>, messages: OrderedRealmCollection<Conversation>) : RealmMultiltemTypeAadapter<Conversation>(context, messages, true) {

	companion object {
		const val MatchesItemClick = 0
		const val ChatAvatarItemClick = 1
		const val ChatItemClick = 2
	}

	/**
	 * Built on first use by the matches header or by an emptiness check. Every match row uses the
	 * same layout, and a tap passes `MatchesItemClick` with the strip's own position.
	 */
	private val mMatchesAdapter by lazy {
		RealmMultiltemTypeAadapter<Conversation>(context, matches, true).apply{
			addItemViewDelegate(object : ItemViewDelegate<Conversation> {
				override fun getItemViewLayoutId(): Int {
					return R.layout.item_chat_new_matches
				}
				override fun isForViewType(conversation: Conversation?, position: Int): Boolean {
					return true
				}

				override fun convert(holder: ViewHolder, conversation: Conversation, position: Int) {
					// A conversation with no matchUser skips all binding, including the name and
					// badge.
					val matchUser = conversation.matchUser ?: return
					val view = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
					val url = matchUser.icon
					val gender = matchUser.gender
					// The same placeholder also serves as the failure image, so a broken avatar
					// URL looks the same as a missing one.
					val placeHolder = ContextCompat.getDrawable(context, R.drawable.icon_user_placeholder)
					val imageUri = if (url.isNullOrEmpty())  null else Uri.parse(url)
					// True when the URL is null or empty, or when it parses to a URI with an empty
					// path. In all three cases the request branch below is skipped.
					val isEmptyUri = (imageUri?.path.isNullOrEmpty())

					placeHolder?.let {
						view.hierarchy.run {
							setPlaceholderImage(it, ScalingUtils.ScaleType.CENTER_CROP)
							setFailureImage(it, ScalingUtils.ScaleType.CENTER_CROP)
						}
					}

					if(!isEmptyUri){

						// A PhotoDraweeView gets a listener that turns its matrix on and passes it
						// the image size once any image lands, and turns it off on failure. Other
						// views get the fill-center-inside scale type and no listener.
						val controllerListener =
								if (view is PhotoDraweeView) {
									object : BaseControllerListener<ImageInfo>() {
										override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
											super.onFinalImageSet(id, imageInfo, animatable)
											view.setEnableDraweeMatrix(true)
											imageInfo?.apply {
												view.update(this.width, this.height)
											}
										}

										override fun onFailure(id: String?, throwable: Throwable?) {
											super.onFailure(id, throwable)
											view.setEnableDraweeMatrix(false)
										}

										override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
											super.onIntermediateImageSet(id, imageInfo)
											view.setEnableDraweeMatrix(true)
											imageInfo?.apply {
												view.update(this.width, this.height)
											}
										}

										override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
											super.onIntermediateImageFailed(id, throwable)
											view.setEnableDraweeMatrix(false)
										}
									}
								} else {
									view.hierarchy.run {
										actualImageScaleType = ScaleTypeFillCenterInside
									}
									null
								}

						// Passing the old controller lets Fresco reuse it when a recycled row is
						// bound to a new URI.
						view.controller = Fresco.newDraweeControllerBuilder()
								.setOldController(view.controller)
								.setCallerContext(null)
								.setControllerListener(controllerListener)
								.setImageRequest(
										ImageRequestBuilder.newBuilderWithSource(imageUri)
												.build()
								)
								.build()
					} else {
						// An empty URI is still handed to the view rather than left alone.
						if (view is PhotoDraweeView) {
							view.setPhotoUri(imageUri, null)
						} else {
							view.setImageURI(imageUri, null)
						}
					}

					holder.setText(R.id.tvName, matchUser.username)
					// The badge shows only when hasViewed is exactly 0.
					holder.setVisible(R.id.badge, conversation.hasViewed == 0)
				}
			})

			setOnItemClickListener(object : SimpleOnItemClickListener() {
				override fun onItemClick(holder: ViewHolder, position: Int) {
					val conversation = this@apply.getItem(position)
					onItemClick(MatchesItemClick,position,conversation)
				}
			})
		}
	}

	/**
	 * These flags remember whether each header is attached, so repeated checks do not add the same
	 * view twice.
	 */
	private var addMatchesHeader = false
	private var addMessagesHeader = false
	/**
	 * Inflated with no parent, then handed to the header mechanism.
	 */
	private val mMessagesView by lazy { mLayoutInflater.inflate(R.layout.layout_chat_new_messages_header, null) }
	private val mMatchesView by lazy {
		val rootView = mLayoutInflater.inflate(R.layout.layout_chat_new_matches_header, null)
		rootView.findViewById<RecyclerView>(R.id.recyclerMatches).run {
			adapter = mMatchesAdapter
		}
		rootView
	}

	init {
		// Every change to the messages collection rebuilds the whole list, then syncs the messages
		// header and reports emptiness.
		setOnRealmDataChangeListener(object : onRealmDataChangeListener {
			override fun onChange(data: Any?, changeSet: OrderedCollectionChangeSet?): Boolean {
				notifyDataSetChanged()
				checkMessagesList()
				checkDataEmpty()
				return false
			}
		})

		addItemViewDelegate(object : ItemViewDelegate<Conversation> {
			override fun getItemViewLayoutId(): Int {
				return R.layout.item_chat_new_messages
			}

			override fun isForViewType(conversation: Conversation, position: Int): Boolean {
				return true
			}

			override fun convert(holder: ViewHolder, conversation: Conversation, position: Int) {
				convertMessage(holder,conversation,position)
			}
		})

		setOnItemClickListener(object : SimpleOnItemClickListener() {
			override fun onItemClick(holder: ViewHolder, position: Int) {
				val conversation = getItem(position)
				onItemClick(ChatItemClick,position,conversation)
			}
		})
	}

	/**
	 * Takes epoch seconds, and returns an empty string for zero or negative input. Days are
	 * compared by calendar date in the default time zone, not by hours elapsed. So a message sent
	 * at 23:59 yesterday shows month and day, not just "23:59". The month format depends on the
	 * default locale.
	 */
	fun calShowTime(time: Long): String {
		if (time <= 0) {
			return ""
		}
		val createTime = Date(time * 1000)
		val createTimeCal = Calendar.getInstance()
		createTimeCal.time = createTime

		val createY = createTimeCal.get(Calendar.YEAR)
		val createM = createTimeCal.get(Calendar.MONTH)
		val createD = createTimeCal.get(Calendar.DATE)

		val nowTime = Date()
		createTimeCal.time = nowTime
		val nowY = createTimeCal.get(Calendar.YEAR)
		val nowM = createTimeCal.get(Calendar.MONTH)
		val nowD = createTimeCal.get(Calendar.DATE)

		var showTime = ""

		if (createY == nowY && createM == nowM && createD == nowD) {
			// Today gives "HH:mm", such as 09:05; earlier this year gives "MMM d HH:mm"; other
			// years add ", yyyy".
			showTime = SimpleDateFormat("HH:mm").format(createTime)
		} else if (createY == nowY) {
			showTime = SimpleDateFormat("MMM d HH:mm").format(createTime)
		} else {
			showTime = SimpleDateFormat("MMM d, yyyy HH:mm").format(createTime)
		}

		return showTime
	}


	/**
	 * The matches listener must be removed in onDetachedFromRecyclerView with the same instance,
	 * so both methods branch on the runtime type the same way. The header checks run here because
	 * no change callback has fired yet.
	 */
	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		if (matches is RealmResults<Conversation>) {
			matches.addChangeListener(mMatchesListener as OrderedRealmCollectionChangeListener<RealmResults<Conversation>>)
		} else if (matches is RealmList<Conversation>) {
			matches.addChangeListener(mMatchesListener as OrderedRealmCollectionChangeListener<RealmList<Conversation>>)
		}
		checkMatchesList()
		checkMessagesList()
	}

	override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		super.onDetachedFromRecyclerView(recyclerView)
		if (matches is RealmResults<Conversation>) {
			matches.removeChangeListener(mMatchesListener as OrderedRealmCollectionChangeListener<RealmResults<Conversation>>)
		} else if (matches is RealmList<Conversation>) {
			matches.removeChangeListener(mMatchesListener as OrderedRealmCollectionChangeListener<RealmList<Conversation>>)
		}
	}

	/**
	 * Initialised at construction, so it is ready before any attach call. It only re-checks the
	 * matches header and emptiness. The strip adapter refreshes its own rows.
	 */
	private val mMatchesListener = OrderedRealmCollectionChangeListener<OrderedRealmCollection<MatchUser>> { collection, changeSet ->
		checkMatchesList()
		checkDataEmpty()
	}

	private fun checkMatchesList() {
		// Removing the header shifts the message positions, hence the full notify here.
		if (mMatchesAdapter.isNullOrEmpty()) {
			addMatchesHeader = false
			removeHeaderView(mMatchesView)
			notifyDataSetChanged()
		} else {
			if (!addMatchesHeader) {
				// Index 0 keeps the matches strip above the messages header, whichever check runs
				// first.
				addHeaderView(mMatchesView, 0)
			}
			addMatchesHeader = true
		}
	}

	private fun checkMessagesList() {
		// super is used so that only the message rows are counted. The override below also counts
		// matches.
		if (super.isNullOrEmpty()) {
			addMessagesHeader = false
			removeHeaderView(mMessagesView)
		} else {
			if (!addMessagesHeader) {
				addHeaderView(mMessagesView)
			}
			addMessagesHeader = true
		}
	}

	/**
	 * Reports empty only when both messages and matches are empty, and doing so builds the matches
	 * adapter if it does not exist yet.
	 */
	override fun isNullOrEmpty(): Boolean {
		return super.isNullOrEmpty() && mMatchesAdapter.isNullOrEmpty()
	}

	abstract fun onItemClick(type : Int,position: Int, conversation: Conversation)
	/**
	 * Called after every change to either collection, once the headers have been updated.
	 */
	abstract fun checkDataEmpty()
	abstract fun convertMessage(holder: ViewHolder, conversation: Conversation, position: Int)

}
