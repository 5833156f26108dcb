/*
 * Holds three new-activity counts that Gson fills from snake_case JSON keys, and carries them
 * between Android components as a Parcelable.
 */
package com.peltarel.life.feter.manager.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BadgeModel(
    @SerializedName("new_viewed_me_cnt")
    var newViewedMeCnt: Int = 0,    // 瀏覽數
    @SerializedName("new_matched_cnt")
    var newMatchCnt: Int = 0,       // 配對數
    @SerializedName("new_liked_cnt")
    var newLikedMeCnt: Int = 0      // 喜歡數
) : Parcelable {

    /**
     * The ints are written in declaration order with no names attached, so createFromParcel must
     * read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(newViewedMeCnt)
        parcel.writeInt(newMatchCnt)
        parcel.writeInt(newLikedMeCnt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The positional reads fill the constructor in write order: the first int becomes
     * newViewedMeCnt and the third becomes newLikedMeCnt.
     */
    companion object CREATOR : Parcelable.Creator<BadgeModel> {
        override fun createFromParcel(parcel: Parcel): BadgeModel {
            return BadgeModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BadgeModel?> {
            return arrayOfNulls(size)
        }
    }

}
