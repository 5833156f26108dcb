/*
 * Pairs each message command with the string it is known by, for example Message with "message"
 * and Error with "error".
 */
package com.peltarel.life.feter.manager.chat

enum class MessageCommand(val command: String) {
    Message("message"),
    MessageCopy("message_copy"),
    Unread("unread"),
    Receipt("receipt"),
    ResendMessages("resend_messages"),
    ReplyReceiptMessage("reply_receipt_message"),
    ReplyReceiptMessages("reply_receipt_messages"),
    LastMessages("last_messages"),
    Error("error")
}
