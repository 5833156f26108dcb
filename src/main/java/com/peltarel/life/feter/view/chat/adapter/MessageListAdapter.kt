/*
 * Feeds a Realm-backed ordered collection of Message into a multi-type list. It registers one
 * delegate for incoming messages and one for sent messages, choosing between them by comparing
 * each message's sender id with the current user's id. Both delegates call back into getTime for
 * an optional timestamp header. Subclasses supply the incoming avatar and the resend action for
 * failed messages.
 */
package com.peltarel.life.feter.view.chat.adapter

import android.content.Context

import com.facebook.drawee.view.SimpleDraweeView
import com.peltarel.life.feter.common.adapter.RealmMultiltemTypeAadapter
import com.peltarel.life.feter.manager.chat.realm.Message
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.manager.user.UserStore

import io.realm.OrderedRealmCollection

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 消息列表适配器
 */
abstract class MessageListAdapter(context: Context, data: OrderedRealmCollection<Message>)
    : RealmMultiltemTypeAadapter<Message>(context, data, true) {

    private val user: UserStore = UserDataManager.instance.userStore
    private val calendar: Calendar = Calendar.getInstance()

    init {
        addItemViewDelegate(object : MsgComingItemDelegate() {
            override fun getTimeString(position: Int): String? {
                return this@MessageListAdapter.getTime(position)
            }

            override fun isForViewType(item: Message, position: Int): Boolean {
                // This check and the sent delegate's check are exact opposites, so each message
                // matches exactly one delegate.
                return item.fromUid != user.usrId
            }

            override fun setAvatar(avatar: SimpleDraweeView) {
                this@MessageListAdapter.setComingAvatar(avatar)
            }
        })

        addItemViewDelegate(object : MsgSendItemDelegate() {
            override fun getTimeString(position: Int): String? {
                return this@MessageListAdapter.getTime(position)
            }

            override fun isForViewType(item: Message, position: Int): Boolean {
                return item.fromUid == user.usrId
            }

            override fun reSendFailMessage(message: Message) {
                this@MessageListAdapter.sendFailMessage(message)
            }
        })
    }

    abstract fun setComingAvatar(avatar: SimpleDraweeView)

    abstract fun sendFailMessage(message: Message)

    /**
     * 如果position消息与上条消息相隔5分钟以上则返回时间字符串，否则返回null
     */
    private fun getTime(position: Int): String? {
        // An empty list yields no header.
        if (itemCount == 0) return null
        val curTime = getItem(position).timeStamp.toLong()
        // The first message always shows its time.
        if (position == 0) return calShowTime(curTime)
        val preTime = getItem(position - 1).timeStamp.toLong()
        // Timestamps are in seconds, so 300 is five minutes. With a previous time of 1000, 1301
        // shows a header, while 1300 (a gap of exactly 300) gives null.
        return if (curTime - preTime > 300) calShowTime(curTime) else null
    }

    private fun calShowTime(curTime: Long): String {
        // The seconds value is converted to milliseconds for Date.
        val date = Date(curTime * 1000)
        // The shared calendar is overwritten twice per call, first with the message time and then
        // with now.
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        calendar.time = Date()
        val nowYear = calendar.get(Calendar.YEAR)
        val nowMonth = calendar.get(Calendar.MONTH)
        val nowDay = calendar.get(Calendar.DATE)
        // A message from today formats like "14:05", one from earlier this year like "Mar 3
        // 14:05", and older ones add the year; month names follow the default locale.
        return if (year == nowYear && month == nowMonth && day == nowDay) {
            SimpleDateFormat("HH:mm").format(date)
        } else if (year == nowYear) {
            SimpleDateFormat("MMM d HH:mm").format(date)
        } else {
            SimpleDateFormat("MMM d, yyyy HH:mm").format(date)
        }
    }
}
