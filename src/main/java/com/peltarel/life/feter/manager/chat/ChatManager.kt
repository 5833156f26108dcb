/*
 * ChatManager runs a chat session over one WebSocket, storing messages through ChatRealmManager
 * and passing events to registered MessageListeners. login records the uid and socket URL,
 * refreshes both conversation lists, and starts watching foreground state and network
 * connectivity, which drive connect and disConnect. Incoming frames reach the subscriber's
 * onMessage, are matched to a MessageCommand, stored, and acknowledged with receipt commands.
 * Outgoing messages are stored first, then sent and tracked in sendingMessage with a ten-second
 * deadline, which a one-second ticker checks, reconnecting when a receipt is late. loginOut
 * empties the URL, so connect does nothing until login or reConnect supplies a new one.
 */
package com.peltarel.life.feter.manager.chat

import android.app.Application
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.common.ApiUrl
import com.peltarel.life.feter.common.ForegroundCallbacks
import com.peltarel.life.feter.data.exception.ApiException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.CommonService
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.chat.clicent.ChatClient
import com.peltarel.life.feter.manager.chat.clicent.WebSocketSubscriber
import com.peltarel.life.feter.manager.chat.listener.MessageListener
import com.peltarel.life.feter.manager.chat.listener.OnCreateConversationListener
import com.peltarel.life.feter.manager.chat.listener.OnMessageReceiptListener
import com.peltarel.life.feter.manager.chat.realm.ChatRealmManager
import com.peltarel.life.feter.manager.chat.realm.Conversation
import com.peltarel.life.feter.manager.chat.realm.Message
import com.peltarel.life.feter.utils.network.RxNetwork
import com.quavimex.base.http.RetryWithDelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmResults
import okhttp3.WebSocket
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope lets every injector of this class share the same socket subscription, listener
 * list and pending-receipt map.
 */
@Singleton
class ChatManager @Inject constructor(
    private val repositoryManager: RepositoryManager,
    private val application: Application
) :
    OnCreateConversationListener {

    /**
     * Empty until login or reConnect sets it, and connect treats an empty value as not logged in
     * and returns early.
     */
    private var webSocketUrl = ""
    /**
     * Used as the sender of outgoing messages, inside generated message ids, and by
     * notSendMessageForUser to spot messages sent by the current user.
     */
    private var loginUid = ""
    /**
     * Null until the first addMessageListener call; every notification uses a safe call, so
     * nothing happens while it is null.
     */
    private var listeners: MutableList<MessageListener>? = null
    private val chatClient = ChatClient()
    private val chatRealmManager = ChatRealmManager()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Milliseconds of the last foreground-triggered refresh; starting at 0 means the first
     * foreground event always refreshes.
     */
    private var lastUpdateChatListTime = 0L
    /**
     * Last connectivity value seen; starting false makes the first connected event tear down the
     * old subscription before connecting, and a failed send only reconnects while this is true.
     */
    private var networkConnected = false
    /**
     * Receipt-deadline ticker; null or disposed means it is not running and startCheckTimeOut will
     * start a new one.
     */
    private var checkTimeoutDisposable: Disposable? = null
    /**
     * Returning to the foreground always tries to connect, but refreshes the lists at most once
     * per UPDATE_CHAT_LIST_INTERVALS: coming back five minutes after a refresh connects without
     * refreshing.
     */
    private val listener = object : ForegroundCallbacks.Listener {
        override fun onBecameForeground() {
            connect()
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastUpdateChatListTime > UPDATE_CHAT_LIST_INTERVALS) {
                // Refreshes both lists, new matches (true) and the rest (false); the result
                // callbacks are ignored.
                updateConversation(true, {}, {})
                updateConversation(false, {}, {})
                lastUpdateChatListTime = currentTime
            }
        }

        override fun onBecameBackground() {
            disConnect()
        }
    }
    /**
     * One instance, made on first use, is passed to every connect call and disposed by disConnect.
     */
    private val subscriber: WebSocketSubscriber by lazy {
        object : WebSocketSubscriber() {

            override fun onOpen(webSocket: WebSocket) {
                // On each open the server is asked for unread messages and pending sends are
                // retried before listeners hear onOpen.
                sentLastMessages.clear()
                sendUnreadMessageCommand()
                sendSendingMessages()
                listeners?.forEach { it.onOpen() }
            }

            override fun onMessage(text: String) {
                val jsonObject = JsonManager.parseObject(text)
                // An unknown or missing command leaves command null, so the frame is dropped and
                // listeners are not told.
                val command = MessageCommand.values().firstOrNull {
                    it.command == jsonObject.optString("command")
                }
                command?.let {
                    when (command) {
                        MessageCommand.Message -> {
                            // Stored as an incoming message, then acknowledged by id so the server
                            // knows it arrived, then listeners get the new unread total.
                            val currentMessage =
                                chatRealmManager.insertOrUpdateMessage(jsonObject, null, false)
                            sendReplyReceiptMessageCommand(currentMessage.messageId)
                            notifyMessage(currentMessage)
                            notifyUnreadMessageChange()
                        }
                        MessageCommand.MessageCopy -> {
                            // The frame is marked from_me = 1 before storing, and no receipt is
                            // sent for it.
                            jsonObject.put("from_me", 1)
                            chatRealmManager.insertOrUpdateMessage(jsonObject, null, true)
                        }
                        MessageCommand.LastMessages -> {
                            // The batch is stored without a receipt or an unread-count
                            // notification.
                            chatRealmManager.insertOrUpdateMessages(
                                jsonObject.optJSONArray("messages"),
                                false,
                                true
                            )
                        }
                        MessageCommand.ResendMessages, MessageCommand.Unread -> {
                            // The returned ids are acknowledged together in one
                            // ReplyReceiptMessages command; an empty or null list sends nothing.
                            val messages = chatRealmManager.insertOrUpdateMessages(
                                jsonObject.optJSONArray("messages"),
                                true,
                                false
                            )
                            sendReplyReceiptMessagesCommand(messages)
                            notifyUnreadMessageChange()
                        }
                        MessageCommand.Receipt -> {
                            val messageId = jsonObject.getString("message_id")
                            chatRealmManager.setMessageStatus(
                                jsonObject,
                                MessageStatus.MessageStatusSuccessSend
                            )
                            // Removing the entry stops the ticker from timing it out; if the
                            // ticker already removed it, pair is null and no success callback
                            // runs.
                            val pair = sendingMessage.remove(messageId)
                            pair?.second?.sendSuccess()
                        }
                        MessageCommand.Error -> {
                            val messageId = jsonObject.getString("message_id")
                            // The entry stays in sendingMessage, so the ticker still times it out
                            // later and calls error on its listener.
                            chatRealmManager.setMessageStatus(
                                messageId,
                                MessageStatus.MessageStatusSendFailed
                            )
                        }else->{}
                    }
                    // Every recognised command reaches listeners after its stored changes,
                    // including commands with no branch of their own.
                    listeners?.forEach {
                        it.onMessage(command)
                    }
                }
            }

            override fun onReconnect() {
                listeners?.forEach { it.onReconnect() }
            }

            override fun onClose() {
                listeners?.forEach { it.onClose() }
            }
        }
    }
    internal val sentLastMessages = mutableListOf<String>()
    /**
     * Maps message id to a pair of receipt deadline in milliseconds and receipt listener; entries
     * are added by sends and removed both by the Receipt branch and by the ticker, which runs on a
     * separate Rx thread.
     */
    internal var sendingMessage = ConcurrentHashMap<String, Pair<Long, OnMessageReceiptListener?>>()

    //生产message_id
    private fun generateMessageId() =
        (System.currentTimeMillis() / 1000).toString() + loginUid + ((Math.random() * 9 + 1) * 100000).toInt()

    //发送未读消息
    internal fun sendUnreadMessageCommand() {
        val messageId = generateMessageId()
        val map = mutableMapOf(
            "command" to MessageCommand.Unread.command,
            "message_id" to messageId
        )
        innerSendMessage(JsonManager.toJSONString(map))
    }

    //发送正在发送的消息
    internal fun sendSendingMessages() {
        // Seconds, to match the second-based timeStamp written by sendMessage.
        val currentTime = System.currentTimeMillis() / 1000
        // Each stored message still waiting to send is marked failed if older than 300 seconds,
        // otherwise resent with a fresh deadline: stored at 1000 and checked at 1400 gives 400, so
        // it fails.
        chatRealmManager.actionMessages(null, MessageStatus.MessageStatusWillSend) { realmResults ->
            realmResults.forEach {
                if (currentTime - it.timeStamp.toLong() > MAX_AUTO_RESEND_MEESSAGE_INTERVALS) {
                    it.messageStatus = MessageStatus.MessageStatusSendFailed
                } else {
                    sendMessageWithTimeOut(it)
                }
            }
        }
    }

    //回复收到信息
    internal fun sendReplyReceiptMessageCommand(msgId: String?) {
        // A null or empty id produces no frame.
        if (msgId.isNullOrEmpty()) return
        val map = mutableMapOf(
            "command" to MessageCommand.ReplyReceiptMessage.command,
            "message_id" to msgId
        )
        innerSendMessage(JsonManager.toJSONString(map))
    }

    //回复收到信息
    internal fun sendReplyReceiptMessagesCommand(messages: List<String>?) {
        if (messages.isNullOrEmpty()) {
            return
        }
        val map = mutableMapOf(
            "command" to MessageCommand.ReplyReceiptMessages.command,
            "messages" to messages
        )
        innerSendMessage(JsonManager.toJSONString(map))
    }

    //登录
    fun login(uid: String, sessionId: String) {
        loginUid = uid
        // IM_URL is a format pattern filled with the session id.
        webSocketUrl = String.format(ApiUrl.IM_URL, sessionId)
        chatRealmManager.login(uid, this)
        updateConversation(true, {}, {})
        updateConversation(false, {}, {})
        ForegroundCallbacks.get()?.addListener(listener)
        // On a connected event after being disconnected, the stale subscription is disposed first;
        // connect itself returns if a connection is already open or opening. A disconnected event
        // is only recorded.
        compositeDisposable.add(
            RxNetwork.observeNetworkConnectivity(application).subscribe {
                Timber.tag("ChatClient").d("$webSocketUrl --> networkChange $it")
                if (it) {
                    if (!networkConnected) {
                        disConnect()
                    }
                    this.connect()
                }
                networkConnected = it
            }
        )
        Timber.tag("ChatClient").d("$webSocketUrl --> login")
    }

    //登出
    fun loginOut() {
        // Clearing the URL stops later connect calls; sendingMessage is not cleared here, and
        // compositeDisposable.clear drops the network watcher and any pending HTTP calls.
        loginUid = ""
        webSocketUrl = ""
        disConnect()
        compositeDisposable.clear()
        checkTimeoutDisposable?.dispose()
        ForegroundCallbacks.get()?.removeListener(listener)
        Timber.tag("ChatClient").d("$webSocketUrl --> loginOut")
    }

    fun reConnect(sessionId: String) {
        webSocketUrl = String.format(ApiUrl.IM_URL, sessionId)
        connect()
    }

    //建立连接
    private fun connect() {
        if (webSocketUrl.isEmpty() || chatClient.isConnecting || chatClient.isConnected) {
            return
        }
        // The old subscription is torn down before subscribing again. The timeout checker keeps
        // running for the messages still waiting for a receipt.
        disConnect()
        chatClient.getWebSocketInfo(webSocketUrl).subscribe(subscriber)
        Timber.tag("ChatClient").d("$webSocketUrl --> connect")
    }

    //关闭连接
    fun disConnect() {
        // Only the subscription is disposed; the URL stays, so connect can reopen it.
        subscriber.dispose()
        Timber.tag("ChatClient").d("$webSocketUrl --> disConnect")
    }

    //chatRealmManager 通知
    override fun onCreate(conversationId: String, userProfile: UserProfile?, type: ConversationType) {
        // ChatRealmManager calls back here, having been given this object in login.
        createConversation(conversationId, userProfile, type)
    }

    fun messageCount(): Int {
        return 0
    }

    //未读消息数量
    fun unreadMessagesCount(realm: Realm? = null, conversationId: String? = null): Long {
        // Null arguments are passed straight to ChatRealmManager.
        return chatRealmManager.unreadMessagesCount(realm, conversationId)
    }

    //标记为已读所有新信息
    fun readAllMessages(conversationId: String) {
        // The conversation is marked viewed and its messages read before listeners get the new
        // count.
        chatRealmManager.actionConversation(conversationId) {
            it.hasViewed = 1
        }
        chatRealmManager.readAllMessages(conversationId)
        notifyUnreadMessageChange()
    }

    internal fun notifyUnreadMessageChange() {
        listeners?.forEach {
            // Total across conversations, since no realm or conversation id is passed, narrowed to
            // Int.
            it.onUnreadChange(unreadMessagesCount().toInt())
        }
    }

    internal fun notifyMessage(message: Message) {
    }

    //删除登录用户信息
    fun deleteLoginUser() {
        chatRealmManager.deleteLoginUser()
    }

    //删除会话
    fun deleteConversation(cid: String) {
        // Deleted locally first, then on the server through RetryWithDelay(2, 1); both results are
        // ignored, so a server failure leaves the local deletion in place.
        chatRealmManager.deleteConversation(cid)
        compositeDisposable.add(handleResult(
            repositoryManager.obtainRetrofitService(CommonService::class.java).deleteConversation(cid)
                .retryWhen(
                    RetryWithDelay(2, 1)
                ).schedulersTransformer(), {

            }, {})
        )
    }

    //加入消息监听器
    fun addMessageListener(listener: MessageListener) {
        // Adding the same listener twice has no effect.
        if (listeners == null) {
            listeners = mutableListOf()
        }
        if (!listeners!!.contains(listener)) {
            listeners!!.add(listener)
        }
    }

    //移除消息监听器
    fun removeMessageListener(listener: MessageListener) {
        listeners?.remove(listener)
    }

    //移除所有消息监听器
    fun clearMessageListeners() {
        listeners?.clear()
    }

    //发送消息
    fun sendMessage(
        toUid: String,
        message: String,
        userProfile: UserProfile?,
        onMessageReceiptListener: OnMessageReceiptListener?
    ): Message {
        val messageId = generateMessageId()
        val currentTime = System.currentTimeMillis() / 1000
        // Built with the WillSend status and a timestamp in seconds, so sendSendingMessages can
        // resend it on the next open if it is still unsent.
        val message = Message(
            messageId,
            loginUid,
            "",
            messageId,
            loginUid,
            toUid,
            currentTime.toString(),
            message,
            true,
            0,
            toUid,
            0,
            MessageStatus.MessageStatusWillSend.status,
            MessageCommand.Message.command
        )
        // Stored before sending so it shows locally even when the socket is down.
        chatRealmManager.insertOrUpdateMessage(message, userProfile, true)
        sendMessageWithTimeOut(message, onMessageReceiptListener)
        return message
    }

    private fun sendMessageWithTimeOut(
        message: Message,
        onMessageReceiptListener: OnMessageReceiptListener? = null
    ) {
        // The message is tracked with a deadline whatever send returns, so a failed send still
        // ends in a timeout.
        val send = chatClient.send(webSocketUrl, message.toJsonString())
        // Ten seconds from now: sent at 5000 ms gives 15000, and the first tick after 15000 times
        // it out.
        val receiptDeadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        sendingMessage[message.messageId] = Pair(
            receiptDeadline,
            onMessageReceiptListener
        )
        if (!send && networkConnected) {
            connect()
        }
        startCheckTimeOut()
    }

    private fun innerSendMessage(message: String) {
        // Sent without a deadline or entry in sendingMessage, so no receipt is awaited.
        chatClient.send(webSocketUrl, message)
    }

    fun sendFailMessage(message: Message) {
        // The callback receives the message to resend, which gets a fresh deadline.
        chatRealmManager.sendFailMessage(message) {
            sendMessageWithTimeOut(it)
        }
    }

    /**
     * Shares its lock with the ticker's empty check, so a message added just before the ticker
     * stops keeps a running ticker: either this call sees the old ticker still live, or the ticker
     * sees the new entry.
     */
    @Synchronized
    private fun startCheckTimeOut() {
        if (checkTimeoutDisposable != null && !checkTimeoutDisposable!!.isDisposed) {
            return
        }
        // First check runs at once, then every second.
        checkTimeoutDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe {
            if (sendingMessage.isNotEmpty()) {
                val currentTime = System.currentTimeMillis()
                val iterator = sendingMessage.iterator()
                while (iterator.hasNext()) {
                    val pair = iterator.next()
                    // Only the first expired entry is handled per tick before the break; two
                    // expired entries take two ticks and two reconnects, and each reconnect's
                    // onOpen resends waiting messages.
                    if (currentTime > pair.value.first) {
                        iterator.remove()
                        pair.value.second?.error(TimeoutException("Time out receive message receipt"))
                        disConnect()
                        connect()
                        break
                    }
                }
            } else {
                synchronized(this@ChatManager) {
                    if (sendingMessage.isEmpty()) {
                        // The ticker stops itself when nothing is pending; the next send starts a
                        // new one.
                        checkTimeoutDisposable?.dispose()
                    }
                }
            }
        }
    }

    fun loadMoreMessages(): RealmResults<Message>? {
        return null
    }
    /*
    Load latest chat list
    */
    fun loadAllConversations(newMatched: Boolean, realm: Realm): RealmResults<Conversation> {
        return chatRealmManager.loadAllConversations(realm, newMatched)
    }

    fun loadAllMatches(realm: Realm): RealmResults<Conversation> {
        return chatRealmManager.loadAllMatches(realm)
    }

    /**
     * Defaults to a C2C conversation.
     */
    fun getConversation(
        realm: Realm,
        toUid: String,
        type: ConversationType = ConversationType.C2C
    ): Conversation? {
        return chatRealmManager.getConversation(realm, toUid, type)
    }

    fun getMessages(realm: Realm, conversationId: String): RealmResults<Message> {
        return chatRealmManager.getMessages(realm, conversationId)
    }

    fun sendLastMessagesCommand(uid: String) {
    }

    fun createMatchedConversation(userProfile: UserProfile) {
        // true creates it as a matched conversation.
        chatRealmManager.createConversation(userProfile,true)
    }

    /**
     * Ids with a profile request in flight; repeats return at once until the last callback removes
     * the id.
     */
    private val createingConversations = HashSet<String>()
    fun createConversation(
        conversationId: String,
        userProfile: UserProfile? = null,
        type: ConversationType = ConversationType.C2C
    ) {
        if(createingConversations.contains(conversationId)){
            return
        }
        createingConversations.add(conversationId)
        compositeDisposable.add(
            handleResult(repositoryManager.obtainRetrofitService(UserService::class.java)
                .getUserProfile(conversationId).retryWhen(RetryWithDelay(2, 1))
                .schedulersTransformer(), {
                    // On success the conversation uses the server's profile; on failure it falls
                    // back to the passed profile, or is not created if that is null.
                    val responseJson = it.responseJson
                    val userProfile =
                        JsonManager.parseObject(responseJson.toString(), UserProfile::class.java)
                    chatRealmManager.createConversation(userProfile, false)
                }, {
                    userProfile?.let {
                        chatRealmManager.createConversation(it, false)
                    }
                },{
                    createingConversations.remove(conversationId)
                })
        )

    }

    fun updateConversation(
        newMatched: Boolean,
        successFunc: (Int) -> Unit,
        errorFunc: (ApiException) -> Unit
    ) {
        // Always requests from createTime 0 with a limit of 1000; newMatched picks type 0,
        // otherwise 1.
        val createTime = 0
        compositeDisposable.add(
            handleResult(
                repositoryManager
                    .obtainRetrofitService(CommonService::class.java)
                    .matchedList(
                        if (newMatched) {
                            0
                        } else {
                            1
                        }, createTime, 1000
                    )
                    .retryWhen(RetryWithDelay(2, 1))
                    .schedulersTransformer(),
                {
                    // successFunc receives the Int returned by
                    // ChatRealmManager.updateConversation.
                    successFunc(chatRealmManager.updateConversation(newMatched, it.responseJson))
                },
                {
                    errorFunc(it)
                }
            )
        )
    }

    /**
     * true when no message was sent by loginUid, including an empty result.
     */
    fun notSendMessageForUser(messages: RealmResults<Message>): Boolean {
        messages.forEach {
            if (it.fromUid == loginUid) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Seconds, compared with differences of second-based timestamps.
         */
        private val MAX_AUTO_RESEND_MEESSAGE_INTERVALS = 300
        /**
         * Milliseconds, compared with System.currentTimeMillis differences.
         */
        private const val UPDATE_CHAT_LIST_INTERVALS = 10 * 60 * 1000 //10 minute interval
    }
}
