/*
 * Keeps the match filter settings, quick-match counters, browse cap, feed notice JSON and email
 * send tally as Kotpref-backed properties of one singleton. Each property delegate reads from and
 * writes to SharedPreferences under its own key constant, so callers just get or assign the
 * property. With no stored value an int property reads 0 and a string property reads empty, unless
 * a default is given.
 */
package com.peltarel.life.feter.manager.spcache

import com.chibatching.kotpref.KotprefModel
import com.peltarel.life.feter.common.AppConstant

object LoginCacheStore : KotprefModel() {
    private const val MATCHFILTERCONDITION = "MatchFilterCondition"
    private var prefName = MATCHFILTERCONDITION
    /**
     * Kotpref takes this as the SharedPreferences file name, so every property below lives in the
     * file named by MATCHFILTERCONDITION.
     */
    override val kotprefName: String
        get() = prefName
    const val DEFAULT_MATCH_LOCATION = 0 // 免費
    const val VIP_MATCH_LOCATION = 1 // vip高級
    private const val DEFAULT_MAX_BROWSE_COUNT = 100
    private const val SPKEY_MATCH_LOCATION = "SPKEY_MATCH_LOCATION"
    private const val SPKEY_MATCH_LATITUDE = "SPKEY_Match_LATITUDE"
    private const val SPKEY_MATCH_LONGITUDE = "SPKEY_Match_LONGITUDE"
    private const val SPKEY_MATCH_LOCATIONINFO = "SPKEY_MATCH_LOCATIONINFO"
    private const val SPKEY_MATCH_DISTANCE = "Match_Distance"
    private const val SPKEY_SORT_MODE = "SORT_MODE"
    private const val SPKEY_STARTMATCH_TIME = "SPKEY_STARTMATCH_TIME"
    private const val SPKEY_STARTMATCH_COUNT = "SPKEY_STARTMATCH_COUNT"
    private const val SPKEY_MAX_BROWSE_COUNT = "MAX_BROWSE_COUNT" //雷達、快篩最多能看幾人
    private const val SPKEY_FEED_NOTICES_JSON = "SPKEY_FEED_NOTICES_JSON"
    private const val SPKEY_SEND_EMAIL_COUNT = "SEND_EMAIL_COUNT"
    private const val SPKEY_MAX_SEND_EMAIL_DATE = "MAX_SEND_EMAIL_DATE"


    /**
     * With nothing stored this reads 0, which equals DEFAULT_MATCH_LOCATION.
     */
    var selectLocation by intPref(
        key = SPKEY_MATCH_LOCATION
    ) // 預設 0 是免費 1 是高級

    /**
     * The coordinates are kept as strings, so callers parse them, and they read as empty before
     * the first write.
     */
    var selectLat by stringPref(
        key = SPKEY_MATCH_LATITUDE
    )

    var selectLon by stringPref(
        key = SPKEY_MATCH_LONGITUDE
    )
    var selectAddress by stringPref(
        key = SPKEY_MATCH_LOCATIONINFO
    )

    var distance by intPref(
        default = AppConstant.DEFAULT_MATCH_DISTANCE,
        key = SPKEY_MATCH_DISTANCE
    )

    var startMatchTime by stringPref(key = SPKEY_STARTMATCH_TIME) //啟動快篩點選時間

    var startMatchCount by intPref(key = SPKEY_STARTMATCH_COUNT) // 啟動快篩增加次數

    /**
     * It reads 100 until something is written, since DEFAULT_MAX_BROWSE_COUNT is passed as the
     * default.
     */
    var maxBrowseCount by intPref(key = SPKEY_MAX_BROWSE_COUNT, default = DEFAULT_MAX_BROWSE_COUNT) // 接到非VIP訊息累計瀏覽能看的人數

    var feedNoticeJson by stringPref(key = SPKEY_FEED_NOTICES_JSON)

    /**
     * The count and its date sit under separate keys, and nothing here ties one to the other.
     */
    var sendEmailCount by intPref(key = SPKEY_SEND_EMAIL_COUNT) // 當天已發送email次數

    var maxSendEmailDate by stringPref(key = SPKEY_MAX_SEND_EMAIL_DATE) // 當天發送的日期
}
