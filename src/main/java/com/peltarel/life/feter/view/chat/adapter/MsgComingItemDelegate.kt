/*
 * Binds incoming-message rows. It shows the time header when getTimeString returns text and hides
 * it otherwise, sets the message text, and hands the avatar view to setAvatar for the owner to
 * fill.
 */
package com.peltarel.life.feter.view.chat.adapter

import com.facebook.drawee.view.SimpleDraweeView
import com.peltarel.life.feter.R
import com.peltarel.life.feter.manager.chat.realm.Message
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder

abstract class MsgComingItemDelegate : ItemViewDelegate<Message> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_chat_from_msg
    }

    abstract fun getTimeString(position: Int): String?

    abstract fun setAvatar(avatar: SimpleDraweeView)

    override fun convert(holder: ViewHolder, t: Message, position: Int) {
        val time = getTimeString(position)
        if (time != null) {
            holder.setVisible(R.id.tvChatTime, true)
            holder.setText(R.id.tvChatTime, time)
            if (time == null) {
                holder.setVisible(R.id.tvChatTime, false)
            }
        } else {
            // The header is hidden explicitly because a recycled row may still show one from an
            // earlier bind.
            holder.setVisible(R.id.tvChatTime, false)
        }
        holder.setText(R.id.tvMessage, t.message)
        // The view is looked up by id in the item_chat_from_msg layout, which must contain
        // sdvAvatar.
        setAvatar(holder.getView<SimpleDraweeView>(R.id.sdvAvatar))
    }
}
