/*
 * Keeps the signed-in user's account fields in Android shared preferences through Kotpref
 * delegates, so each property read or write goes to the stored value under its key. Plain fields
 * are strings, ints or a long, while photo lists, settings and badge counts are stored as Gson
 * JSON and turned back into objects on read. Helpers append photos or edit settings and badges by
 * reading, changing and assigning back, so the setter saves the result. converProfile copies a
 * subset of the fields into a UserProfile.
 */
package com.peltarel.life.feter.manager.user

import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonPref
import com.peltarel.life.feter.business.account.model.UserProfile

class UserStore : KotprefModel() {

    /**
     * Maps each preference key used below to a Java type. The four Gson-backed keys are listed as
     * String, because their stored form is JSON text.
     */
    val memberFields: Map<String, Class<*>> by lazy {
        mutableMapOf(
            "last_login" to String::class.java,
            "session_id" to String::class.java,
            "state" to String::class.java,
            "city" to String::class.java,
            "country" to String::class.java,
            "create_dt" to String::class.java,
            "latitude" to String::class.java,
            "longitude" to String::class.java,
            "birthday" to String::class.java,
            "sex_orient" to Int::class.java,
            "username" to String::class.java,
            "usr_id" to String::class.java,
            "about_me" to String::class.java,
            "match_gender" to Int::class.java,
            "max_distance" to Int::class.java,
            "gender" to Int::class.java,
            "membership" to Int::class.java,
            "email_verified_status" to Int::class.java,
            "photo_verified_status" to Int::class.java,
            "active" to Int::class.java,
            "match_min_age" to Int::class.java,
            "match_max_age" to Int::class.java,
            "email" to String::class.java,
            "account_type" to Int::class.java,
            "phone" to String::class.java,
            "partner_gender" to Int::class.java,
            "partner_username" to String::class.java,
            "partner_birthday" to String::class.java,
            "partner_sex_orient" to Int::class.java,
            "agreed_p_p" to Int::class.java,
            "private_photos" to String::class.java,
            "public_photos" to String::class.java,
            "settings" to String::class.java,
            "badge_count" to String::class.java,
            "role" to Long::class.java,
            "kinky_type" to Int::class.java
        )
    }


    /**
     * An explicit key gives the snake_case name used in memberFields. With no key, Kotpref uses
     * the property name, so "state" or "email" still match their map entries.
     */
    var lastLogin: String by stringPref(key = "last_login")
    var sessionId: String by stringPref(key = "session_id")
    var state: String by stringPref()
    var city: String by stringPref()
    var country: String by stringPref()
    var createDt: String by stringPref(key = "create_dt")
    var latitude: String by stringPref()
    var longitude: String by stringPref()
    var birthday: String by stringPref()
    var sexOrient: Int by intPref(key = "sex_orient")
    var username: String by stringPref()
    var usrId: String by stringPref(key = "usr_id")
    var aboutMe: String by stringPref(key = "about_me")
    var matchGender: Int by intPref(key = "match_gender")
    var maxDistance: Int by intPref(key = "max_distance")
    var role: Long by longPref()
    var kinkyType: Int by intPref(key = "kinky_type")
    var gender: Int by intPref()
    var membership: Int by intPref()
    var emailVerified: Int by intPref(key = "email_verified_status")
    var photoVerifiedStatus: Int by intPref(key = "photo_verified_status")
    var active: Int by intPref()
    var matchMinAge: Int by intPref(key = "match_min_age")
    var matchMaxAge: Int by intPref(key = "match_max_age")
    var email: String by stringPref()
    var accountType: Int by intPref(key = "account_type")
    var phone: String by stringPref()
    var partnerGender: Int by intPref(key = "partner_gender")
    var partnerUsername: String by stringPref(key = "partner_username")
    var partnerBirthday: String by stringPref(key = "partner_birthday")
    var partnerSexOrient: Int by intPref(key = "partner_sex_orient")
    var agreedPP: Int by intPref(key = "agreed_p_p")
    /**
     * An empty ArrayList is returned until a list has been saved.
     */
    var privatePhotos: List<PhotoModel> by gsonPref(default = ArrayList(), key = "private_photos")
    var publicPhotos: List<PhotoModel> by gsonPref(default = ArrayList(), key = "public_photos")
    /**
     * With no key, this is stored under "settings", which matches its memberFields entry.
     */
    var settings: SettingsModel by gsonPref(default = SettingsModel())
    var badgeCount: BadgeModel by gsonPref(default = BadgeModel(), key = "badge_count")


    /**
     * Appends only while fewer than four photos are stored: with 3 stored the list grows to 4, and
     * with 4 the photo is dropped without any signal.
     */
    fun addPrivatePhoto(photo: PhotoModel) {
        //keep at most four photos
        if (privatePhotos.size < 4) {
            // Builds a new list and assigns it so the delegate's setter runs and writes the JSON.
            // Changing the list returned by the getter would not reach storage.
            val photos = ArrayList<PhotoModel>()
            photos.addAll(privatePhotos)
            photos.add(photo)
            privatePhotos = photos
        }
    }

    fun addPublicPhoto(photo: PhotoModel) {
        //keep at most four photos
        if (publicPhotos.size < 4) {
            val photos = ArrayList<PhotoModel>()
            photos.addAll(publicPhotos)
            photos.add(photo)
            publicPhotos = photos
        }
    }

    /**
     * Lets the caller change one deserialized SettingsModel. Assigning it back afterwards is what
     * saves the change, so action should only change the passed object in place.
     */
    fun editSetting(action: (SettingsModel) -> Unit) {
        val s = settings
        action(s)
        settings = s
    }

    /**
     * Works like editSetting for the badge counts stored under "badge_count".
     */
    fun editBadge(action: (BadgeModel) -> Unit) {
        val b = badgeCount
        action(b)
        badgeCount = b
    }

    /**
     * Copies only the listed fields. Email, phone, partner, match, membership and badge fields are
     * not copied.
     */
    fun converProfile(): UserProfile {
        val profile = UserProfile()
        profile.username = this.username
        profile.lastLogin = this.lastLogin
        profile.state = this.state
        profile.city = this.city
        profile.latitude = this.latitude
        profile.longitude = this.longitude
        profile.birthday = this.birthday
        profile.gender = this.gender
        profile.photoVerifiedStatus = this.photoVerifiedStatus
        profile.settings = this.settings
        profile.usrId = this.usrId
        profile.sexOrient = this.sexOrient
        // toMutableList gives the profile its own list copies, so changing them does not change
        // the lists the store returns.
        profile.publicPhotos = this.publicPhotos.toMutableList()
        profile.privatePhotos = this.privatePhotos.toMutableList()
        profile.aboutMe = this.aboutMe
        profile.role = this.role
        profile.kinkyType = this.kinkyType
        return profile
    }
}
