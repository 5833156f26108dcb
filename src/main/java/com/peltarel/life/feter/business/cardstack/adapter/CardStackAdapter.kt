/*
 * Binds a list of UserProfile items to item_cardstack rows, handing each profile and the
 * CardActionListener to that row's CardFlipView. All rows share the single listener given at
 * construction.
 */
package com.peltarel.life.feter.business.cardstack.adapter

import android.content.Context

import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.cardstack.view.CardActionListener
import com.peltarel.life.feter.business.cardstack.view.CardFlipView
import com.quavimex.base.ui.adapter.CommonAdapter
import com.quavimex.base.ui.adapter.base.ViewHolder

class CardStackAdapter(context: Context, data: List<UserProfile>, private val listener: CardActionListener) : CommonAdapter<UserProfile>(context, R.layout.item_cardstack, data) {

    override fun convert(holder: ViewHolder, data: UserProfile, position: Int) {
        holder.getView<CardFlipView>(R.id.cardView).setUserProfile(data, listener)
    }

    /**
     * Returns false for every view type, whatever the position.
     */
    override fun isEnabled(viewType: Int): Boolean {
        return false
    }

    /**
     * Delegates unchanged to CommonAdapter and returns its result.
     */
    override fun updateData(data: MutableList<UserProfile>?): Boolean {
        return super.updateData(data)
    }
}
