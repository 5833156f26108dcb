/*
 * Wraps a server reply; success depends only on errorCode being zero, not on ret.
 */
package com.peltarel.life.feter.data

import org.json.JSONObject

data class ApiResponse(val errorCode: Int = 0, val ret: Int = 0, val responseJson: JSONObject) {
    fun isSuccess() = errorCode == 0
}
