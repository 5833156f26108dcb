package com.peltarel.life.feter.view.chat.listener

/**
 * 聊天狀況中 點擊送出按鈕的相關事件
 */
interface OnSendMessageListener {
    /**
     * 設定開始送出的事件
     */
    fun sendMessage(message: String)

    /**
     * 設定點按解鎖
     */
    fun enableClick()
}
