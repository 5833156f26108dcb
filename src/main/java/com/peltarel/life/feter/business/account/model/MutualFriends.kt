/*
 * Holds one mutual friend's id, name, age, gender and optional photo, mapped by Gson with the id
 * read from the usr_id key, and passed between Android components as a Parcelable. writeToParcel
 * and createFromParcel must handle the fields in the same order, with an int flag written before
 * the photo.
 */
package com.peltarel.life.feter.business.account.model

import android.os.Parcel
import android.os.Parcelable
import com.peltarel.life.feter.manager.user.PhotoModel
import com.google.gson.annotations.SerializedName

data class MutualFriends(
        @SerializedName("usr_id")
        var usrId: String = "",
        var username : String = "",
        var age : Int = 0,
        var gender: Int = 0,
        var photo: PhotoModel? = null
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(usrId)
                parcel.writeString(username)
                parcel.writeInt(age)
                parcel.writeInt(gender)
                // Writes 1 and then the photo's own parcel data, or only 0 when photo is null;
                // createFromParcel reads this flag to decide whether to call PhotoModel.CREATOR.
                photo?.let{ photo ->
                        parcel.writeInt(1)
                        photo.writeToParcel(parcel, 0)
                }?: kotlin.run {
                        parcel.writeInt(0)
                }
        }

        companion object CREATOR : Parcelable.Creator<MutualFriends> {
                override fun createFromParcel(parcel: Parcel): MutualFriends {
                        // The !! on each readString throws if a null string was read; the non-null
                        // String fields mean writeToParcel never writes one.
                        return MutualFriends(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt().let {
                                        if (it==0) null else PhotoModel.CREATOR.createFromParcel(parcel)
                                }
                        )
                }

                override fun newArray(size: Int): Array<MutualFriends?> {
                        return arrayOfNulls(size)
                }
        }
}
