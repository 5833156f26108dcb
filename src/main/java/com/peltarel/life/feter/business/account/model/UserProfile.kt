/*
 * Holds one user's profile as read by Gson, with SerializedName mapping the snake_case JSON keys
 * onto the Kotlin properties. Every property is a mutable var with a default, so a profile can be
 * built with no arguments and filled in field by field. The class is Parcelable, so it can be
 * passed between Android components. userAvatar picks which photo to show, and equals and hashCode
 * look only at identity fields.
 */
package com.peltarel.life.feter.business.account.model

import android.os.Parcelable
import com.peltarel.life.feter.manager.user.PhotoModel
import com.peltarel.life.feter.manager.user.SettingsModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes the Parcelable code from the constructor properties, so SettingsModel,
 * PhotoModel and MutualFriends must be types it can write.
 */
@Parcelize
data class UserProfile(
    @SerializedName("last_login") var lastLogin: String = "",
    @SerializedName("usr_id") var usrId: String = "",
    var username: String = "",
    var birthday: String = "",
    var gender: Int = 0,
    @SerializedName("about_me") var aboutMe: String = "",
    @SerializedName("kinky_type") var kinkyType: Int = 0,
    @SerializedName("match_gender") var matchGender: Int = 0,
    @SerializedName("sex_orient") var sexOrient: Int = 0,
    var role: Long = 0,
    var country: String = "",
    var state: String = "",
    var city: String = "",
    var longitude: String = "",
    var latitude: String = "",
    var membership: Int = 0,
    @SerializedName("photo_verified_status") var photoVerifiedStatus: Int = 0,
    @SerializedName("email_verified") var emailVerified: Int = 0,
    @SerializedName("liked_me") var likedMe: Int = 0,
    @SerializedName("i_liked") var iLiked: Int = 0,
    var settings: SettingsModel? = null,
    @SerializedName("private_photos") var privatePhotos: MutableList<PhotoModel>? = null,
    @SerializedName("public_photos") var publicPhotos: MutableList<PhotoModel>? = null,
    @SerializedName("blocked_by_me") var blockedByMe: Int = 0,
    @SerializedName("create_dt") var createDt: String = "",
    var active: Int = 0,
    @SerializedName("match_max_age") var matchMaxAge: Int = 0,
    @SerializedName("match_min_age") var matchMinAge: Int = 0,
    var photo: PhotoModel? = null,
    @SerializedName("like_date") var likeDate: String? = null,
    @SerializedName("disliked_dt") var dislikedDt: String? = null,
    @SerializedName("blocked_dt") var blockedDt: String? = null,
    @SerializedName("match_date") var matchDate: String? = null,
    @SerializedName("has_viewed") var hasViewed: Int = 0,
    var age: Int = 0,
    @SerializedName("cnt_private_photos") var privatePhotosCount: Int = 0,
    var distance: Float = 0f,
    @SerializedName("mutual_friends") var mutualFriends: MutableList<MutualFriends>? = null,
    var requested: Boolean = false
) : Parcelable {

    // Uses the profile photo of photo first. If photo is null or gives null, it falls back to the
    // first public photo, and returns "" if that is also missing. For example, with photo null and
    // publicPhotos [p0, p1], the result comes from p0.
    fun userAvatar(): String = photo?.getProfilePhoto() ?: if (!publicPhotos.isNullOrEmpty()) {
        publicPhotos?.get(0)?.getProfilePhoto() ?: ""
    } else {
        ""
    }

    // Two profiles are the same user when their identity fields match
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is UserProfile)
            return false


        // Fields such as photos, settings and dates are not compared, so a refreshed copy of the
        // same user still equals the older copy.
        if (usrId != other.usrId)
            return false

        if (username != other.username)
            return false

        if (birthday != other.birthday)
            return false

        if (gender != other.gender)
            return false

        return true
    }

    // Folds the four identity fields that equals compares, so equal profiles hash alike.
    override fun hashCode(): Int {
        var result = usrId.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + birthday.hashCode()
        // The Int gender is added directly, and because of the multiply by 31, the order of the
        // fields changes the hash.
        result = 31 * result + gender
        return result
    }
}
