/*
 * Holds a Facebook profile parsed by Gson, where first_name fills username and verified fills
 * emailVerified, and carries it between components as a Parcelable. objToMap renders the profile
 * with snake_case keys and gender as a number.
 */
package com.peltarel.life.feter.manager.facebook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FBUserProfileModel(
    @SerializedName("first_name")
    var username: String = "",
    var email: String = "",
    var gender: String = "",
    var birthday: String = "",
    var photoUrl: String = "",
    var accessToken: String = "",
    @SerializedName("verified")
    var emailVerified: String = ""
) : Parcelable {

    /**
     * Maps the gender text to a code: "male" gives 1, "female" gives 2, and anything else,
     * including the default empty string, gives 0.
     */
    val gender_2: Int
        get() = when (gender) {
            "male" -> 1
            "female" -> 2
            else -> 0
        }

    /**
     * Gender goes out as its gender_2 code, so "female" becomes 2.
     */
    fun objToMap(): Map<String, Any> = mutableMapOf(
        "username" to username,
        "email" to email,
        "gender" to gender_2,
        "birthday" to birthday,
        "photo_url" to photoUrl,
        "access_token" to accessToken,
        "email_verified" to emailVerified
    )

    /**
     * Reads the seven strings in the order writeToParcel writes them, so the two must change
     * together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(gender)
        parcel.writeString(birthday)
        parcel.writeString(photoUrl)
        parcel.writeString(accessToken)
        parcel.writeString(emailVerified)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FBUserProfileModel> {
            override fun createFromParcel(parcel: Parcel): FBUserProfileModel {
                return FBUserProfileModel(parcel)
            }

            override fun newArray(size: Int): Array<FBUserProfileModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
