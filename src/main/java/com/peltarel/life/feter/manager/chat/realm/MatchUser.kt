/*
 * Realm-stored snapshot of a matched user that can be built from JSON or from a UserProfile and
 * turned back into a UserProfile. The JSON factory reads snake_case keys with opt calls, so
 * missing fields end up as empty strings or zero. The profile factory takes location from
 * CacheStore and keeps only the first public photo. converProfile copies the fields back and
 * rebuilds a one-item photo list.
 */
package com.peltarel.life.feter.manager.chat.realm

import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.PhotoModel
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONObject

open class MatchUser(@SerializedName("usr_id") @PrimaryKey var usrId : String = "",
                    var latitude : String = "",
                    var longitude : String = "",
                    var icon : String = "",
                    var photo : String = "",
                    @SerializedName("sex_orient") var sexOrient: Int = 0,
                    var gender: Int = 0,
                    var username : String = "",
                    var birthday: String = "",
                    var age : Int = 0,
                    var distance : Int = 0) : RealmObject() {

    fun converProfile() : UserProfile?{
         // Returns null when Realm reports the object invalid, such as after it is deleted or its
         // Realm is closed, because reading fields then would throw.
         if (!this.isValid) {
             return null
         }

         val profile = UserProfile()
         profile.usrId = usrId
         profile.birthday = birthday
         profile.latitude = latitude
         profile.longitude = longitude
         // With an empty photo the profile's publicPhotos keeps its default. Otherwise it becomes
         // a one-item list that passes the photo string both positionally and as photo.
         if (photo.isNotEmpty()) {
             profile.publicPhotos = arrayListOf(PhotoModel(photo, photo = photo))
         }
         profile.sexOrient = sexOrient
         profile.gender = gender
         profile.username = username
         profile.birthday = birthday
         profile.age = age
         // The stored Int widens to Float, so 12 becomes 12.0f.
         profile.distance = distance.toFloat()
         return profile
    }

    companion object {
        /**
         * Builds an unmanaged instance. optString gives an empty string and optInt gives 0 for
         * missing keys, so no key is required.
         */
        fun createMatchUserFromJson(json : JSONObject) : MatchUser{
            val user = MatchUser()
            user.usrId = json.optString("usr_id")
            user.birthday = json.optString("birthday")
            user.latitude = json.optString("latitude")
            user.longitude = json.optString("longitude")
            // icon and photo come from a nested photo object and stay empty when that key is
            // absent or not an object.
            if (json.optJSONObject("photo") != null) {
                val photo = json.optJSONObject("photo")
                user.icon = photo.optString("icon")
                user.photo = photo.optString("photo")
            }
            user.sexOrient = json.optInt("sex_orient")
            user.gender = json.optInt("gender")
            user.username = json.optString("username")
            user.birthday = json.optString("birthday")
            user.distance = json.optInt("distance")
            user.age = json.optInt("age")
            return user
        }

        /**
         * Builds an unmanaged copy of the profile. Latitude and longitude come from CacheStore,
         * not from the profile.
         */
        fun createMatchUserFromUserProfile(userProfile: UserProfile) : MatchUser {
            val user = MatchUser()
            user.usrId = userProfile.usrId
            user.birthday = userProfile.birthday
            user.latitude = CacheStore.latitude
            user.longitude = CacheStore.longitude
            // Only the first public photo is copied. A null or empty list leaves icon and photo
            // empty.
            userProfile.publicPhotos?.let {
                if (it.isNotEmpty()) {
                    user.icon = it[0].icon
                    user.photo = it[0].photo
                }
            }
            user.sexOrient = userProfile.sexOrient
            user.gender = userProfile.gender
            user.username = userProfile.username
            user.birthday = userProfile.birthday
            user.age = userProfile.age
            // toInt drops the fractional part, so a distance of 3.9 is stored as 3.
            user.distance = userProfile.distance.toInt()
            return user
        }
    }
}
