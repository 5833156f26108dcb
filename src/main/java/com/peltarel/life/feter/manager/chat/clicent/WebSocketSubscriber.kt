/*
 * Turns the WebSocketInfo stream into onOpen, onMessage, onReconnect and onClose hooks for
 * subclasses. onClose runs only after an open has been seen, either on completion or through
 * dispose.
 */
package com.peltarel.life.feter.manager.chat.clicent

import android.util.Log

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import okhttp3.WebSocket

abstract class WebSocketSubscriber : Observer<WebSocketInfo> {

    private var disposable: Disposable? = null
    private var hasOpened = false

    override fun onComplete() {
        if (hasOpened) {
            onClose()
        }
    }

    override fun onSubscribe(d: Disposable) {
        // Reset on each subscription so onClose does not fire for an attempt that never opened.
        hasOpened = false
        disposable = d
        Log.d("WebSocketSubscriber", "onSubscribe")
    }

    override fun onNext(t: WebSocketInfo) {
        if (t.onOpen) {
            hasOpened = true
            onOpen(t.mWebSocket!!)
        } else if (!t.mString.isNullOrEmpty()) {
            onMessage(t.mString!!)
        } else if (t.onReconnect) {
            onReconnect()
        }
    }

    override fun onError(e: Throwable) {
        // Errors are only printed; onClose is not called here.
        e.printStackTrace()
    }


    fun dispose() {
        disposable?.dispose()
        disposable = null
        if (hasOpened) {
            onClose()
        }
    }

    protected open fun onOpen(webSocket: WebSocket) {

    }

    protected open fun onMessage(text: String) {

    }

    protected open fun onReconnect() {

    }

    protected open fun onClose() {

    }
}
