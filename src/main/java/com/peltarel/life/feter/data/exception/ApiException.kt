/*
 * Wraps a numeric API error code, and errorMessage maps that code to text through ErrorCode.
 */
package com.peltarel.life.feter.data.exception

import com.peltarel.life.feter.data.ErrorCode

class ApiException(val errorCode: Int) : Exception() {
    fun errorMessage() = ErrorCode.errorCodeToString(errorCode)
}
