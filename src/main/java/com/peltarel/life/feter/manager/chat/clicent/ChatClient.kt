/*
 * Wraps an OkHttp WebSocket in a shared RxJava Observable that reconnects by itself.
 * getWebSocketInfo builds the stream, and each subscription runs WebSocketOnSubscribe, which opens
 * a socket and turns its events into WebSocketInfo items. Failures and closes become errors, and
 * the retry operator resubscribes until the stream is disposed. doOnNext records the opened socket
 * and the state that send depends on, and doOnDispose resets both, so send only works between an
 * open event and the next reconnect or dispose.
 */
package com.peltarel.life.feter.manager.chat.clicent

import android.os.SystemClock

import com.peltarel.life.feter.data.ext.schedulersTransformer

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.EOFException
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import timber.log.Timber

class ChatClient {
    /**
     * Gates every log call in this class.
     */
    var enableLog = false

    private var client: OkHttpClient

    /**
     * Set by doOnNext when a socket opens and cleared on dispose, while send reads it, possibly
     * from other threads.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    @Volatile
    private var currentState = WebSocketState.NOT_CONNECTED

    /**
     * Changed by the retry predicate and read before the next reconnect, in autoRetryTimeUnit: 10
     * seconds normally, 1 second after an EOFException.
     */
    private var autoRetryInterval = NORMAL_AUTORETRY_INTERVAL
    private var autoRetryTimeUnit = TimeUnit.SECONDS

    val isConnected: Boolean
        get() = currentState == WebSocketState.CONNECTED


    val isConnecting: Boolean
        get() = currentState == WebSocketState.CONNECTING

    init {
        client = OkHttpClient()
    }

    fun send(url: String, msg: String): Boolean {
        // A local copy keeps the null check and the send on the same reference even if dispose
        // clears the field in between.
        val webSocket = webSocket
        val result = if (currentState == WebSocketState.CONNECTED && webSocket != null) {
            webSocket.send(msg)
        } else {
            // Nothing is sent in CONNECTING or RECONNECT, or when no socket is stored; the caller
            // gets false. The url is used only in the log line.
            false
        }
        if (enableLog) {
            Timber.tag(TAG).d("$currentState  $url --> Send $msg  result $result")
        }
        return result
    }

    /**
     * The state becomes CONNECTING as soon as the stream is built, before anyone subscribes. The
     * timeout errors when no item arrives for 30 days by default, and that error is retried too,
     * because timeout sits before retry. share() lets all subscribers use one socket, opened on
     * the first subscription and disposed when the last one leaves.
     */
    fun getWebSocketInfo(url: String, timeout: Long = 30, timeUnit: TimeUnit = TimeUnit.DAYS): Observable<WebSocketInfo> {

        this.currentState = WebSocketState.CONNECTING

        val observable = Observable.create(WebSocketOnSubscribe(url))
                .timeout(timeout, timeUnit)
                .retry { throwable ->
                    if (currentState != WebSocketState.NOT_CONNECTED) {
                        autoRetryInterval = if (throwable is EOFException) {
                            FAST_AUTORETRY_INTERVAL
                        } else {
                            NORMAL_AUTORETRY_INTERVAL
                        }
                        return@retry true
                    } else {
                        return@retry false
                    }
                }
                .doOnDispose {
                    // Setting the state first makes the retry predicate refuse any error raised
                    // while the socket is closing.
                    currentState = WebSocketState.NOT_CONNECTED
                    webSocket?.let {
                        it.close(3000, "close WebSocket")
                        it.cancel()
                    }
                    webSocket = null
                }
                .doOnNext {
                    if (enableLog) {
                        Timber.tag(TAG).d("$url --> doOnNext $it")
                    }
                    if (it.onOpen) {
                        // An open event always carries its socket, so the !! holds.
                        webSocket = it.mWebSocket!!
                        currentState = WebSocketState.CONNECTED
                    } else if (it.onReconnect) {
                        // In RECONNECT, isConnected is false and send returns false until the next
                        // open event.
                        currentState = WebSocketState.RECONNECT
                    }
                }
                .share()

        return schedulersTransformer(observable)
    }


    /**
     * One instance serves a whole getWebSocketInfo stream across retries. Its own webSocket field,
     * separate from the outer one, is non-null only after an earlier attempt, which is how a
     * resubscription is told apart from the first connect.
     */
    private inner class WebSocketOnSubscribe(val url: String) : ObservableOnSubscribe<WebSocketInfo> {
        private var webSocket: WebSocket? = null

        override fun subscribe(emitter: ObservableEmitter<WebSocketInfo>) {
            if (enableLog) {
                Timber.tag(TAG).d("$url --> ${if (this.webSocket == null) "newWebSocket" else "retryWebSocket"} ${this.webSocket?.hashCode() ?: 0}")
            }
            // Subscribed again after a retry: report the reconnect and wait before reconnecting.
            if (this.webSocket != null) {
                emitter.onNext(WebSocketInfo(onReconnect = true))

                // The wait is skipped on the thread named "main", so there the reconnect starts at
                // once. Elsewhere the normal interval gives 10 s, which is 10000 ms; a result of 0
                // ms is raised to 1 ms.
                val thread = Thread.currentThread()
                if ("main" != thread.name) {
                    var sleep = autoRetryTimeUnit.toMillis(autoRetryInterval)
                    if (sleep == 0L) {
                        sleep = 1
                    }
                    SystemClock.sleep(sleep)

                }
            }

            initWebSocket(emitter)
        }


        private fun initWebSocket(emitter: ObservableEmitter<WebSocketInfo>) {
            // newWebSocket connects asynchronously, and the listener below reports every later
            // event through this attempt's emitter.
            webSocket = client.newWebSocket(getRequest(url), object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)
                    if (enableLog) {
                        Timber.tag(TAG).d("$url --> onOpen ${webSocket.hashCode()}")
                    }
                    //当webSocket打开后，发射数据
                    if (!emitter.isDisposed) {
                        emitter.onNext(WebSocketInfo(webSocket, onOpen = true))
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    if (enableLog) {
                        Timber.tag(TAG).d("$url --> onMessage $text")
                    }
                    //收到数据
                    if (!emitter.isDisposed) {
                        emitter.onNext(WebSocketInfo(webSocket, text)) //String
                    }
                }


                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    // A failure becomes a stream error, which the retry predicate normally answers
                    // with a reconnect; an EOFException shortens the wait to 1 second.
                    if (!emitter.isDisposed) {
                        emitter.onError(t)
                    }
                    if (enableLog) {
                        Timber.tag(TAG).e(t, "$url --> onFailure")
                    }


                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    // Answers the peer's close frame with the normal close code 1000 so the close
                    // handshake can finish and onClosed follows.
                    webSocket.close(1000, null)
                    if (enableLog) {
                        Timber.tag(TAG).d("$url --> onClosing code= $code")
                    }
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    if (enableLog) {
                        Timber.tag(TAG).d("$url --> onClosed code= $code")
                    }
                    if (!emitter.isDisposed) {
                        // A clean close is also raised as an error so that retry reconnects.
                        // IOException is not an EOFException, so the normal interval applies.
                        emitter.onError(IOException("WebSocket closed code= $code reason= $reason"))
                    }
                }


                // Binary frames are ignored; only text messages reach the stream.
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    // not use this
                }
            })
            val socket = webSocket
            // Captures this attempt's socket so that disposing the emitter cancels that socket and
            // not a later one.
            emitter.setCancellable { socket?.cancel() }
        }
    }

    /**
     * Builds a plain GET request for the WebSocket upgrade to the given url.
     */
    private fun getRequest(url: String): Request {
        return Request.Builder()
                .get()
                .url(url)
                .build()
    }

    enum class WebSocketState {
        NOT_CONNECTED,
        CONNECTING,
        CONNECTED,
        RECONNECT,
    }

    companion object {
        private const val TAG = "ChatClient"

        /**
         * Both intervals are in autoRetryTimeUnit, which is seconds.
         */
        const val NORMAL_AUTORETRY_INTERVAL = 10L
        const val FAST_AUTORETRY_INTERVAL = 1L
    }
}
