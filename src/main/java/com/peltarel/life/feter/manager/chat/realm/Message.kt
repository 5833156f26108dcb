/*
 * A Realm-stored chat message that is built from server JSON by createMessageFromJson and turned
 * back into JSON for sending by toJsonString. Type, status and command are stored as raw Int and
 * String columns. Enum-typed properties map those columns to and from constants of MessageType,
 * MessageStatus and MessageCommand. The message's direction is settled at parse time into fromUid
 * and toUid, relative to the logged-in user.
 */
package com.peltarel.life.feter.manager.chat.realm

import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.chat.MessageCommand
import com.peltarel.life.feter.manager.chat.MessageStatus
import com.peltarel.life.feter.manager.chat.MessageType
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONObject

open class Message(
    @SerializedName("message_id") @PrimaryKey var messageId: String = "",// id
    var loginUid: String = "",//当前登录用户id
    @SerializedName("id") var serverId: String = "",//服务器返回的id
    @SerializedName("client_msg_id") var clientId: String = "",//app生成的id
    var fromUid: String = "",//发送者id
    @SerializedName("prof_id") var toUid: String = "",//接受者id
    @SerializedName("ts") var timeStamp: String = "",//发送时间
    var message: String = "",//消息内容
    var isRead: Boolean = false,//是否已读
    var version: Int = 0,//版本id
    var conversationId: String = "",//会话id
    private var type: Int = MessageType.MessageTypeText.type,//消息的类型
    private var status: Int = MessageStatus.MessageStatusWillSend.status,//消息的状态
    private var command: String = MessageCommand.Message.command
) : RealmObject() {

    /**
     * Returns the constant whose command equals the stored string. first throws
     * NoSuchElementException if no constant matches, so command should only hold values that come
     * from MessageCommand.
     */
    var messageCommand: MessageCommand
        get() {
            return MessageCommand.values().first { it.command == command }
        }
        set(value) {
            this.command = value.command
        }
    /**
     * Same lookup on the stored Int, so an unknown value throws instead of falling back to a
     * default.
     */
    var messageType: MessageType
        get() {
            return MessageType.values().first { it.type == type }
        }
        set(value) {
            this.type = value.type
        }
    var messageStatus: MessageStatus
        get() {
            return MessageStatus.values().first { it.status == status }
        }
        set(value) {
            this.status = value.status
        }


    /**
     * Writes only the outgoing fields, with command and type as their raw stored values; loginUid,
     * fromUid, status and isRead are left out.
     */
    fun toJsonString(): String {
        val hashMap = HashMap<String, Any>()
        hashMap["message_id"] = this.messageId
        hashMap["command"] = this.command
        hashMap["prof_id"] = this.toUid
        hashMap["message"] = this.message
        hashMap["type"] = this.type
        hashMap["ts"] = this.timeStamp
        hashMap["version"] = this.version
        return JsonManager.toJSONString(hashMap)
    }

    companion object {
        /**
         * Every parsed message is marked as successfully sent. A missing or unknown type falls
         * back to text.
         */
        fun createMessageFromJson(loginUid: String, json: JSONObject): Message {

            val message = Message()
            val clientId: String = json.optString("client_msg_id")
            val serverId: String = json.optString("id")

            message.loginUid = loginUid
            val messageType: MessageType =
                MessageType.values().firstOrNull { it.type == json.optInt("type") } ?: MessageType.MessageTypeText
            message.messageType = messageType
            message.messageStatus = MessageStatus.MessageStatusSuccessSend
            // Prefer the server id, fall back to the client id
            message.messageId = json.optString("message_id", if (serverId.isNotEmpty()){serverId}else{clientId})
            message.clientId = clientId
            message.serverId = serverId
            message.message = json.optString("message")
            message.timeStamp = json.optString("ts")
            message.version = json.optInt("version")
            // A missing command key defaults to the plain message command, but an unrecognized one
            // makes first throw.
            val command: MessageCommand = MessageCommand.values()
                .first { it.command == json.optString("command", MessageCommand.Message.command) }
            message.messageCommand = command
            val profId = json.optString("prof_id")
            // The conversation is keyed by the other party, prof_id, whichever way the message
            // went.
            message.conversationId = profId
            // from_me equal to 1 means the logged-in user sent the message. Any other value, or no
            // from_me key at all, is read as an incoming message from prof_id.
            if (json.has("from_me")) {
                if (json.optInt("from_me") == 1) {
                    message.fromUid = loginUid
                    message.toUid = profId
                } else {
                    message.toUid = loginUid
                    message.fromUid = profId
                }
            } else {
                message.fromUid = profId
                message.toUid = loginUid
            }
            return message
        }
    }
}
