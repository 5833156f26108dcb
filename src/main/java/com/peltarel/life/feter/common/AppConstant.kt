/*
 * Shared app-wide constants: analytics event names, server, socket and web-page URLs, distance and
 * age ranges, an email pattern, and enums whose ids map to numeric status codes. Everything is
 * fixed at compile time except the analytics key.
 */
package com.peltarel.life.feter.common

object AppConstant {
    /**
     * A plain val rather than const, so it is read at runtime.
     */
    val FLURRY_API_KEY = "YOUR_FLURRY_API_KEY"

    const val app_type = "1"


    object FlurryEvent {
        const val DEBUG_INFO = "debug_info"
        const val GET_LOCATION_SUCCESS = "get_location_success"
        const val GET_LOCATION_FAIL = "get_location_fail"
        const val UPDATE_LOCATION_SUCCESS = "update_location_success"
        const val UPDATE_LOCATION_FAIL = "update_location_fail"
        const val LOCATION_PERMISSION_DENIED = "location_permission_denied"
        const val LOCATION_PERMISSION_GRANTED = "location_permission_granted"
        const val GET_ADDRESSINFO_FAIL = "get_addressinfo_fail"

    }

    const val DEBUG_SERVER_API_URL = "http://dev.test-server.example"

    const val RELEASE_SERVER_API_URL = "https://www.app-server.example"

    const val SHARE_SERVER_API_URL = "https://www.app-server.example/app"

    /**
     * Both socket URLs carry a %s placeholder that must be filled in before use.
     */
    const val IM_DEBUG_URL = "ws://api.test-server.example/ws/%s_v2"
    const val IM_RELEASE_URL = "wss://www.app-server.example/ws/%s_v2"

    /**
     * Because app_type is const, these query strings are built at compile time, e.g.
     * "...terms-of-use.html?app_type=1&is_text_page=1".
     */
    const val termsOfUseHtml = "https://www.app-server.example/terms-of-use.html?app_type=$app_type&is_text_page=1"
    const val privacyPolicyHtml = "https://www.app-server.example/privacy-policy.html?app_type=$app_type&is_text_page=1"
    const val faqHtml = "https://www.app-server.example/faq.html?app_type=$app_type&is_text_page=1"

    /**
     * Distance bounds for matching: MIN_DISTANCE is 20, MAX_DISTANCE is 500, and the default of
     * 100 lies between them.
     */
    const val MAX_DISTANCE = 500
    const val MIN_DISTANCE = 20
    const val DEFAULT_MATCH_DISTANCE = 100

    /**
     * Requires a word-character local part, optionally joined by "-" or "." segments, then "@",
     * and a domain that ends in a dot-separated alphanumeric suffix.
     */
    const val EMAIL_REGEX = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$"
    const val SELECT_KEY = "key"
    const val SELECT_VALUE = "value"

    /**
     * Match ages are allowed from 18 to 80.
     */
    const val MAX_MATCH_AGE = 80
    const val MIN_MATCH_AGE = 18

    const val IMAGE_MIN_SIZE = 200

    const val ACTION_TYPE_VOTE = 0
    const val ACTION_TYPE_COMMENT = 2

    /**------------------  begin   类型 START   **/
    enum class PhotoVerifyStatus (val id: Int) {
        VerifyStatusNotVerify(0),
        VerifyStatusVerified(1),
        VerifyStatusWaitingVerify(2),
        VerifyStatusVerifyFaild(3)
    }

    //账号状态
    enum class AccountActiveStatus (val id: Int) {
        /**
         * These ids are not contiguous (0, 2, 3, 5), so match on id rather than on ordinal.
         */
        ActiveStatusNormal(0),
        ActiveStatusSuspicious(2),
        ActiveStatusBlocked(3),
        //停用状态
        ActiveStatusDisabled(5)
    }

    //排序以及过滤条件
    enum class ProspectsSortType (val id: Int) {
        SortByMostRecent(0),
        SortByLastLogin(1),
        SortByDistance(2),
        SortByName(3)
    }

    //** end    类型    End **/
}
