/*
 * Callback interface for chat events: incoming message commands, connection open, close and
 * reconnect, and unread count changes.
 */
package com.peltarel.life.feter.manager.chat.listener

import com.peltarel.life.feter.manager.chat.MessageCommand

interface MessageListener {
    fun onMessage(cmd: MessageCommand)
    fun onOpen()
    fun onClose()
    fun onReconnect()
    fun onUnreadChange(unread : Int)
}
