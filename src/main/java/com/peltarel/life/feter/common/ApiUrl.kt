/*
 * Holds the switchable API and socket base URLs, which start at the release values, plus numeric
 * environment codes.
 */
package com.peltarel.life.feter.common

object ApiUrl {
    var API_URL = AppConstant.RELEASE_SERVER_API_URL
    var IM_URL = AppConstant.IM_RELEASE_URL

    class EnvType {
        companion object {
            const val DEVELOP = 1
            const val CHECK = 2
            const val PRODUCT = 3
        }
    }
}
