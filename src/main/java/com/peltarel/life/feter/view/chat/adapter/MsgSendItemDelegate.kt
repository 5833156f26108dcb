/*
 * Binds sent-message rows: an optional time header, the message text, and a status indicator. The
 * indicator is a spinner while the message is waiting to send, nothing after a successful send,
 * and a clickable fail icon for any other status. Clicking the icon passes the bound message to
 * reSendFailMessage, which the adapter routes to its own sendFailMessage.
 */
package com.peltarel.life.feter.view.chat.adapter

import android.view.View

import com.peltarel.life.feter.R
import com.peltarel.life.feter.manager.chat.MessageStatus
import com.peltarel.life.feter.manager.chat.realm.Message
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder

abstract class MsgSendItemDelegate : ItemViewDelegate<Message> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_chat_send_msg
    }

    abstract fun getTimeString(position: Int): String?

    abstract fun reSendFailMessage(message: Message)

    override fun convert(holder: ViewHolder, t: Message, position: Int) {
        val time = getTimeString(position)
        if (time != null) {
            holder.setVisible(R.id.tvChatTime, true)
            holder.setText(R.id.tvChatTime, time)
            if (time == null) {
                holder.setVisible(R.id.tvChatTime, false)
            }
        } else {
            holder.setVisible(R.id.tvChatTime, false)
        }
        holder.setText(R.id.tvMessage, t.message)

        // Both indicators are cleared first so that a recycled row never keeps the state of a
        // previous message.
        holder.setVisible(R.id.pbSendLoading, false)
        holder.setVisible(R.id.ivSendFail, false)

        when (t.messageStatus) {
            MessageStatus.MessageStatusWillSend -> {
                holder.setVisible(R.id.ivSendFail, false)
                holder.setVisible(R.id.pbSendLoading, true)
            }
            MessageStatus.MessageStatusSuccessSend -> {
                holder.setVisible(R.id.ivSendFail, false)
                holder.setVisible(R.id.pbSendLoading, false)
            }
            else -> {
                holder.setVisible(R.id.pbSendLoading, false)
                holder.setVisible(R.id.ivSendFail, true)
                // The listener captures the message from this bind, so a resend always targets the
                // message currently shown in the row.
                holder.getView<View>(R.id.ivSendFail)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                reSendFailMessage(t)
                            }
                        })
            }
        }
    }
}
