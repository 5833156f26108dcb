/*
 * Holds one photo's id, offsets, image path and description as strings. Gson fills it, and reads
 * photo from either "photo" or "picture". It is passed between components as a Parcelable, and
 * getProfilePhoto picks the image to show.
 */
package com.peltarel.life.feter.manager.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhotoModel(
    // 大頭貼
    var icon: String = "",
    @SerializedName("photo_id")
    var photoId: String = "",
    // 相片位移y軸
    var py: String = "",
    // 相片位移x軸
    var px: String = "",
    @SerializedName(value = "photo", alternate = ["picture"])
    var photo: String = "",
    var desc: String = ""
) : Parcelable {

    fun getProfilePhoto(): String {
        // Prefers icon and falls back to photo, so icon "" with photo "a.jpg" gives "a.jpg"; when
        // both are empty it returns "".
        return if (icon.isNotEmpty()) icon else if (photo.isNotEmpty()) photo else ""
    }

    /**
     * The six strings go in declaration order, which createFromParcel must match exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(photoId)
        parcel.writeString(py)
        parcel.writeString(px)
        parcel.writeString(photo)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoModel> {
        override fun createFromParcel(parcel: Parcel): PhotoModel {
            // Reads the strings back positionally in write order; each !! throws if the parcel
            // yields a null string.
            return PhotoModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhotoModel?> {
            return arrayOfNulls(size)
        }
    }

}
