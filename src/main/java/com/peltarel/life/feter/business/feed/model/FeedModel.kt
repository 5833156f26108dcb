/*
 * Holds one feed post with its photos, comments and likes, parsed from JSON with Gson names and
 * moved between components as a Parcelable. writeToParcel and the private Parcel constructor share
 * one field order, with each nullable list framed by a presence flag and a count before its
 * elements. Equality looks only at the post's identity fields, and getExpiredTime turns the stored
 * expiry into a countdown string.
 */
package com.peltarel.life.feter.business.feed.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder

import com.peltarel.life.feter.R
import com.peltarel.life.feter.manager.user.PhotoModel
import com.google.gson.annotations.SerializedName

data class FeedModel(
    @SerializedName("feed_id")
    var id: String = "",
    @SerializedName("usr_id")
    var usrId: String = "",
    var username: String = "",
    var age: Int = 0,
    var distance: Int = 0,
    var content: String = "",
    @SerializedName("expired_at")
    var expiredDt: Long = 0L,
    @SerializedName("avatar_photo")
    var avatarPhoto: String = "",
    @SerializedName("avatar_icon")
    var avatarIcon: String = "",
    @SerializedName("feed_photo")
    var feedPhoto: ArrayList<PhotoModel>? = null,
    var gender: Int = 0,
    @SerializedName("comment_list")
    var feedComment: ArrayList<FeedCommentModel>? = null,
    @SerializedName("like_list")
    var feedPraises: ArrayList<FeedLikeModel>? = null
) : Parcelable {

    /**
     * Declared outside the primary constructor, so it is not parceled and is null after
     * unparceling.
     */
    var praiseContentSpan: SpannableStringBuilder? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedModel> = object : Parcelable.Creator<FeedModel> {
            override fun createFromParcel(parcel: Parcel): FeedModel =
                FeedModel(parcel)

            override fun newArray(size: Int): Array<FeedModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Only id, usrId and username count, so a copy with new content, comments or likes still
     * equals the original.
     */
    override fun equals(other: Any?): Boolean =
        other is FeedModel && other.id == this.id && other.usrId == this.usrId && other.username == this.username

    /**
     * Combines the same three fields as equals, so equal posts hash alike.
     */
    override fun hashCode(): Int =
        (id.hashCode() * 31 + usrId.hashCode()) * 31 + username.hashCode()

    /**
     * expiredDt is compared in epoch seconds. With 150 seconds left, seconds is 150 and time is 2,
     * giving format2 with 2. With 30 left, time clamps to 1 and format2 is still used. Once
     * expired, seconds clamps to 1 and the other format is used with 1.
     */
    fun getExpiredTime(context: Context): String {
        // remaining seconds and minutes, each at least 1
        val seconds = (expiredDt - System.currentTimeMillis() / 1000).takeIf { it > 0 } ?: 1L
        val time = (seconds / 60).takeIf { it > 0 } ?: 1L
        return if (seconds > 1) {
            context.getString(R.string.post_deletes_time_format2, time)
        } else {
            context.getString(R.string.post_deletes_time_format, time)
        }
    }

    /**
     * Reads fields in exactly writeToParcel's order; for each list a nonzero flag means a count
     * and that many elements follow, while 0 yields null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) mutableListOf<PhotoModel>().let { list ->
            repeat(parcel.readInt()) {
                list.add(PhotoModel.CREATOR.createFromParcel(parcel))
            }
            ArrayList(list)
        } else null,
        parcel.readInt(),
        if (parcel.readInt() != 0) mutableListOf<FeedCommentModel>().let { list ->
            repeat(parcel.readInt()) {
                list.add(FeedCommentModel.CREATOR.createFromParcel(parcel))
            }
            ArrayList(list)
        } else null,
        if (parcel.readInt() != 0) mutableListOf<FeedLikeModel>().let { list ->
            repeat(parcel.readInt()) {
                list.add(FeedLikeModel.CREATOR.createFromParcel(parcel))
            }
            ArrayList(list)
        } else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(usrId)
        parcel.writeString(username)
        parcel.writeInt(age)
        parcel.writeInt(distance)
        parcel.writeString(content)
        parcel.writeLong(expiredDt)
        parcel.writeString(avatarPhoto)
        parcel.writeString(avatarIcon)
        // Writes 1, the size, then each photo, or just 0 when the list is null; the constructor
        // relies on this framing, so an empty list stays distinct from null.
        feedPhoto?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(gender)
        feedComment?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        feedPraises?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

}
