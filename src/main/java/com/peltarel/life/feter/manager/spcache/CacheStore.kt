/*
 * Holds app-wide cached values as Kotpref-delegated properties, each read from and written
 * straight to the SharedPreferences file named by kotprefName; only questions is a plain in-memory
 * field.
 */
package com.peltarel.life.feter.manager.spcache

import com.peltarel.life.feter.business.account.role.model.RolesTestQuestionModel
import com.chibatching.kotpref.KotprefModel

object CacheStore : KotprefModel() {

    private const val SPNAME_CACHE = "cache"

    private var prefName = SPNAME_CACHE
    /**
     * The file name comes from prefName, so every delegated property below is stored in the
     * "cache" file.
     */
    override val kotprefName: String
        get() = prefName

    var latitude by stringPref()
    var longitude by stringPref()
    var country by stringPref()
    var province by stringPref()
    var city by stringPref()

    var blocked by booleanPref()

    var blockedEmailOrPhone by booleanPref()

    /**
     * Not delegated, so this list lives only in memory and is null again after each process start.
     */
    var questions: List<RolesTestQuestionModel>? = null

    var googleMapApiKey by stringPref()

    //------------------- 對話框提示 ------------------------------------
    private const val SPKEY_SHOWRATEUS_DIALOG = "SHOWRATEUS_DIALOG"
    /**
     * Explicit keys keep the stored names fixed if a property is renamed; this flag alone defaults
     * to 1, while the other int flags default to 0.
     */
    var rateEnable by intPref(1, SPKEY_SHOWRATEUS_DIALOG)

    private const val SPKEY_LASTSHOW_RATE_DIALOG = "LASTSHOW_RATE_DIALOG"
    var rateLastTime by longPref(0, SPKEY_LASTSHOW_RATE_DIALOG)

    private const val SPKEY_SHOWLIKE_DIALOG = "SHOWLIKE_DIALOG"
    var likeEnable by intPref(0, SPKEY_SHOWLIKE_DIALOG)

    private const val SPKEY_SHOWDISLIKE_DIALOG = "SHOWDISLIKE_DIALOG"
    var disLikeEnable by intPref(0, SPKEY_SHOWDISLIKE_DIALOG)

    private const val SPKEY_SHOWSUPER_DIALOG = "SHOWSUPER_DIALOG"
    var suprLikeEnable by intPref(0, SPKEY_SHOWSUPER_DIALOG)

    private const val SPKEY_UPDATE_GENDER_LIST = "SPKEY_UPDATE_GENDER_LIST"
    var genderEnable by intPref(0, SPKEY_UPDATE_GENDER_LIST)

    private const val SPKEY_GUIDE_NEW_CARD = "SPKEY_GUIDE_NEW_CARD"
    /**
     * Both guide flags default to true until a false value is written.
     */
    var guideCardEnable by booleanPref(true, SPKEY_GUIDE_NEW_CARD)

    private const val SPKEY_PROMPT_SHAKE_TO_BACK = "SPKEY_PROMPT_SHAKE_TO_BACK"
    var shakeBackEnable by booleanPref(true, SPKEY_PROMPT_SHAKE_TO_BACK) //shake to go back prompt
}
