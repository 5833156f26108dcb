/*
 * Holds one like on a feed post, parsed from JSON and carried as a Parcelable whose two strings
 * are written and read back in the same order, userId then username.
 */
package com.peltarel.life.feter.business.feed.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedLikeModel(
    @SerializedName("usr_id")
    val userId: String,
    val username: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedLikeModel> = object : Parcelable.Creator<FeedLikeModel> {
            override fun createFromParcel(parcel: Parcel): FeedLikeModel = FeedLikeModel(parcel)
            override fun newArray(size: Int): Array<FeedLikeModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Compares both fields, so two likes from the same user with different usernames are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedLikeModel) return false

        if (userId != other.userId) return false
        if (username != other.username) return false

        return true
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(username)
    }

}
