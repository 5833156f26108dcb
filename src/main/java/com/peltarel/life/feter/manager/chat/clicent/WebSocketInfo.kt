/*
 * One stream item: an opened socket, a text message, or a reconnect notice.
 */
package com.peltarel.life.feter.manager.chat.clicent

import okhttp3.WebSocket

data class WebSocketInfo(
        val mWebSocket: WebSocket? = null,
        val mString: String? = null,
        val onOpen: Boolean = false,
        val onReconnect: Boolean = false)
