/*
 * Builds the styled text shown in the feed: comment lines, reply lines, like lists and notice
 * replies. Each is a SpannableStringBuilder whose user names carry TextClickSpan instances that
 * forward taps to a TextClickSpanListener. feedProcessing is the entry point for a whole
 * FeedModel; it picks a builder for each comment and stores the results back on the model, while
 * NoticeViewModel calls makeNoticeCommentSpan directly. Span offsets come from string lengths, and
 * two builders rely on fixed offsets into formatted string resources, so those offsets must match
 * the resource text.
 */
package com.peltarel.life.feter.business.feed.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.feed.model.FeedLikeModel
import com.peltarel.life.feter.business.feed.model.FeedModel
import com.peltarel.life.feter.business.feed.span.TextClickSpan
import com.peltarel.life.feter.business.feed.span.TextClickSpanListener
import com.peltarel.life.feter.business.feed.span.VerticalImageSpan

object FeedUtil {

    /**
     * single comment
     */
    fun makeSingleCommentSpan(
            context: Context,
            childUserName: String,
            childUserId: String,
            commentContent: String,
            childListener: TextClickSpanListener? = null
    ): SpannableStringBuilder {
        // With childUserName "Amy" and content "hi" this gives "Amy: hi", and the span below
        // covers 0 to 4, so the colon is clickable along with the name.
        val content = String.format("%s: %s", childUserName, commentContent)
        val spannable = SpannableStringBuilder(content)
        //child user name
        if (!TextUtils.isEmpty(childUserName)) {
            spannable.setSpan(
                    object : TextClickSpan(context) {
                        override fun onSpanClick(widget: View?) {
                            childListener?.onClickUserProfile(widget, childUserName, childUserId)
                        }
                    },
                    0,
                    childUserName.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    /**
     * reply comment
     */
    fun makeReplyCommentSpan(
            context: Context,
            parentUserName: String,
            parentUserId: String,
            childUserName: String,
            childUserId: String,
            commentContent: String,
            parentListener: TextClickSpanListener? = null,
            childListener: TextClickSpanListener? = null
    ): SpannableStringBuilder {
        // parentUserName is formatted first, so its span starts at 0. The child name's position is
        // found by a fixed offset past the parent name, which depends on the text of
        // user_replies_to_user2.
        val content =
                context.getString(R.string.user_replies_to_user2, parentUserName, childUserName, commentContent)
        val spannable = SpannableStringBuilder(content)
        var start = 0
        var end = 0
        //parent user name
        if (!TextUtils.isEmpty(parentUserName)) {
            start = 0
            end = parentUserName.length
            spannable.setSpan(
                    object : TextClickSpan(context) {
                        override fun onSpanClick(widget: View?) {
                            parentListener?.onClickUserProfile(widget, parentUserName, parentUserId)
                        }
                    },
                    0,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //child user name
        if (!TextUtils.isEmpty(childUserName)) {
            //skip the fixed text between the two user names
            start = end + 12
            // With parent "Bob" and child "Amy", the child span runs from 15 to 19, one character
            // past the name. If the parent name is empty, end stays 0 and the child span starts at
            // 12.
            end = start + childUserName.length + 1
            spannable.setSpan(
                    object : TextClickSpan(context) {
                        override fun onSpanClick(widget: View?) {
                            childListener?.onClickUserProfile(widget, childUserName, childUserId)
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    /**
     * like/praise
     */
    fun makePraiseSpan(
            context: Context,
            praises: List<FeedLikeModel>,
            listener: TextClickSpanListener? = null
    ): SpannableStringBuilder? {
        // An empty list yields null rather than an empty builder.
        if (praises.isEmpty()) {
            return null
        }
        // Two leading spaces reserve room; the first is later covered by the like icon span over
        // index 0.
        val spannable = SpannableStringBuilder()
        //placeholder for the like icon
        spannable.append("  ")
        for (index in praises.indices) {
            val praise = praises[index]
            val userName = praise.username
            val userId = praise.userId
            // Each name's span range is taken before the separator is appended, so ", " stays
            // unclickable. For ["Ann", "Bo"] the text is "  Ann, Bo", with spans from 2 to 5 and
            // from 7 to 9.
            val spanStart = spannable.length
            val spanEnd = spanStart + userName.length
            spannable.append(userName)
            if (index != praises.size - 1) {
                spannable.append(", ")
            }
            spannable.setSpan(
                    object : TextClickSpan(context) {
                        override fun onSpanClick(widget: View?) {
                            // userName and userId are vals local to this iteration, so each span
                            // reports its own user.
                            listener?.onClickUserProfile(widget, userName, userId)
                        }
                    },
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //like icon on the first character
        spannable.setSpan(
                VerticalImageSpan(
                        context,
                        R.drawable.icon_zan
                ),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    /**
     * reply comment from message
     */
    fun makeNoticeCommentSpan(
            context: Context,
            childUserName: String,
            childUserId: String,
            commentContent: String,
            childListener: TextClickSpanListener? = null
    ): SpannableStringBuilder {
        // Unlike the other builders, the name does not start at 0. start is a fixed offset into
        // the replies_to_user text, and the span extends one character past the name, so "Amy"
        // gives a span from 11 to 15.
        val content =
                context.getString(R.string.replies_to_user, childUserName, commentContent)
        val spannable = SpannableStringBuilder(content)
        var start = 0
        var end = 0
        //child user name
        if (!TextUtils.isEmpty(childUserName)) {
            start = 11
            end = start + childUserName.length
            spannable.setSpan(
                    object : TextClickSpan(context) {
                        override fun onSpanClick(widget: View?) {
                        }
                    },
                    start,
                    end + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    /**
     * handle feed
     */
    fun feedProcessing(context: Context, feed: FeedModel, listener: TextClickSpanListener) {
        //handle Feed like/praise
        feed.feedPraises?.let {
            // A null or empty like list leaves praiseContentSpan untouched, so any earlier value
            // remains.
            if (it.isNotEmpty()) {
                feed.praiseContentSpan = makePraiseSpan(context, it, listener)
            }
        }
        //handle Feed comment
        feed.feedComment?.let {
            if (it.isNotEmpty()) {
                for (comment in it) {
                    // A replyTo equal to "0" takes the single-comment form. Any other value builds
                    // a reply line with the commenter as the first name and replyUsername, with
                    // replyTo as its id, as the second; the same listener serves both names.
                    if (comment.replyTo != "0") {
                        comment.commentContentSpan = makeReplyCommentSpan(
                                context,
                                comment.username,
                                comment.usrId,
                                comment.replyUsername,
                                comment.replyTo,
                                comment.content,
                                listener,
                                listener
                        )
                    } else {
                        comment.commentContentSpan =
                                makeSingleCommentSpan(context, comment.username, comment.usrId, comment.content, listener)
                    }
                }
            }
        }
    }
}
