/*
 * Maps each message delivery status to its integer code.
 */
package com.peltarel.life.feter.manager.chat

enum class MessageStatus(val status: Int) {
    MessageStatusWillSend(1),
    MessageStatusSendFailed(2),
    MessageStatusSuccessSend(3),
    MessageStatusSendFailedNotResend(4)
}
