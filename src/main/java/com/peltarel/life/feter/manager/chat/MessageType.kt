/*
 * Maps each message type to its integer code.
 */
package com.peltarel.life.feter.manager.chat

enum class MessageType(val type: Int) {
    MessageTypeText(0),
    MessageTypeImage(1),
    MessageTypeSystem(9)
}
