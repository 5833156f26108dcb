/*
 * Holds one feed notification, read from JSON with Gson and passed between Android components as a
 * Parcelable generated by @Parcelize. The nested NotifyContent is parceled along with its parent.
 * Only the constructor properties take part in parceling and in data-class equality.
 */
package com.peltarel.life.feter.business.feed.model

import android.os.Parcelable
import android.text.SpannableStringBuilder
import com.peltarel.life.feter.manager.user.PhotoModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedNoticeModel(
    @SerializedName("feed_owner_id")
    val feedOwnerId: String,
    @SerializedName("feed_id") val id: String,
    @SerializedName("usr_id")
    val userId: String,
    val username: String,
    var type: Int,
    @SerializedName("notify_content")
    val actionContent: NotifyContent? = null,
    @SerializedName("notify_dt")
    val actionDt: String,
    val content: String? = null, // 貼文內容
    @SerializedName("avatar_photo")
    val avatarPhoto: String? = null,
    @SerializedName("avatar_icon")
    val avatarIcon: String? = null,
    @SerializedName("feed_photo")
    val feedPhoto: List<PhotoModel>? = null
) : Parcelable {

    // Not part of the parcel, equals or hashCode
    var replyContentSpan: SpannableStringBuilder? = null

    /**
     * Filled from the notify_content object, with every field nullable.
     */
    @Parcelize
    data class NotifyContent(
        val content: String? = null,
        @SerializedName("reply_usr_id")
        val replyUserId: String? = null,
        @SerializedName("reply_username")
        val replyUsername: String? = null
    ) : Parcelable
}
