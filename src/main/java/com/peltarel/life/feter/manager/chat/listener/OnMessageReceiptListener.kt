/*
 * Callback that reports either a successful send or the exception that caused it to fail.
 */
package com.peltarel.life.feter.manager.chat.listener

interface OnMessageReceiptListener {
    fun sendSuccess()
    fun error(e: Exception)
}
