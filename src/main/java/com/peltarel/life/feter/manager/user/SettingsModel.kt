/*
 * Holds eleven integer user settings that Gson maps from snake_case JSON keys, each defaulting to
 * 0, and passes them between Android components as a Parcelable. Writing and reading use one fixed
 * sequence of plain ints with no field names in the parcel. Adding, removing or reordering a field
 * means editing writeToParcel and createFromParcel together.
 */
package com.peltarel.life.feter.manager.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SettingsModel(
    @SerializedName("viewed_me_notification")
    var viewedMeNotification: Int = 0,
    @SerializedName("hide_except_like")
    var hideExceptLike: Int = 0,
    @SerializedName("match_notification")
    var matchNotification: Int = 0,         // 配對通知
    @SerializedName("message_notification")
    var messageNotification: Int = 0,
    @SerializedName("liked_me_notification")
    var likedMeNotification: Int = 0,
    @SerializedName("feed_notification")
    var feedNotification: Int = 0,          // Feed
    @SerializedName("show_distance")
    var showDistance: Int = 0,              // 顯示距離
    @SerializedName("email_notification")
    var emailNotification: Int = 0,
    @SerializedName("show_online_status")
    var showOnlineStatus: Int = 0,          // 顯示線上狀況
    @SerializedName("hide_from_all")
    var hideFromAll: Int = 0,
    @SerializedName("show_mutual_friends")
    var showMutualFriends: Int = 0
) : Parcelable {

    /**
     * The order here is the contract with createFromParcel. Writing hideExceptLike before
     * viewedMeNotification, for example, would swap their values on the receiving side without any
     * error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewedMeNotification)
        parcel.writeInt(hideExceptLike)
        parcel.writeInt(matchNotification)
        parcel.writeInt(messageNotification)
        parcel.writeInt(likedMeNotification)
        parcel.writeInt(feedNotification)
        parcel.writeInt(showDistance)
        parcel.writeInt(emailNotification)
        parcel.writeInt(showOnlineStatus)
        parcel.writeInt(hideFromAll)
        parcel.writeInt(showMutualFriends)
    }

    /**
     * Returns 0 since every field is a plain int and none is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingsModel> {
        override fun createFromParcel(parcel: Parcel): SettingsModel {
            // Arguments are positional: the first int read becomes viewedMeNotification and the
            // eleventh becomes showMutualFriends. A new field must sit at the same position in
            // both the write list and this read list.
            return SettingsModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SettingsModel?> {
            return arrayOfNulls(size)
        }
    }

}
