/*
 * Callback through which clickable spans report a tapped user's name and id.
 */
package com.peltarel.life.feter.business.feed.span

import android.view.View

interface TextClickSpanListener {
    fun onClickUserProfile(view: View?, userName: String, userId: String)
}
