/*
 * Callback for a click on a comment, passing the clicked view, two integer positions, the user's
 * id and name, and the comment id.
 */
package com.peltarel.life.feter.business.feed.widget

import android.view.View

interface CommentClickListener {
  fun onClickComment(
    view: View,
    index: Int,
    position: Int,
    userId: String,
    userName: String,
    commentId: String,
  )
}
