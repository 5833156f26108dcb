/*
 * Holds one comment on a feed post, filled from JSON through the Gson field names and passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must keep the same six-string order, and CREATOR is how the platform reaches that constructor.
 */
package com.peltarel.life.feter.business.feed.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder

import com.google.gson.annotations.SerializedName

data class FeedCommentModel(
    @SerializedName("comment_id")
    val id: String,
    @SerializedName("usr_id")
    val usrId: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("reply_to")
    val replyTo: String,
    @SerializedName("reply_username")
    val replyUsername: String,
    @SerializedName("content")
    val content: String
) : Parcelable {

    /**
     * Declared outside the primary constructor, so it is not parceled and is not part of the data
     * class equals, hashCode or copy; after unparceling it is null.
     */
    var commentContentSpan: SpannableStringBuilder? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedCommentModel> = object : Parcelable.Creator<FeedCommentModel> {
            override fun createFromParcel(parcel: Parcel): FeedCommentModel =
                FeedCommentModel(parcel)

            override fun newArray(size: Int): Array<FeedCommentModel?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's order; the !! throws NullPointerException if any of the strings was
     * written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(usrId)
        parcel.writeString(username)
        parcel.writeString(replyTo)
        parcel.writeString(replyUsername)
        parcel.writeString(content)
    }

}
