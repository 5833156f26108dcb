/*
 * FormatPrinter is the output side of RequestInterceptor's logging. DefaultFormatPrinter sends
 * each request and each response to Timber as one debug message under the HttpLog tag, with the
 * method or status line first, then the headers and the body.
 */
package com.quavimex.base.http.log

import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Writes what RequestInterceptor logs.
 */
interface FormatPrinter {
    fun printRequest(request: Request, body: String)

    fun printResponse(response: Response, tookMs: Long, body: String)
}

class DefaultFormatPrinter : FormatPrinter {
    override fun printRequest(request: Request, body: String) {
        Timber.tag(TAG).d("--> %s %s\n%s%s", request.method, request.url, request.headers, body)
    }

    override fun printResponse(response: Response, tookMs: Long, body: String) {
        // The message holds the status code, the URL taken from the request that produced this
        // response, the elapsed whole milliseconds, then the headers and the body.
        Timber.tag(TAG).d("<-- %d %s (%dms)\n%s%s", response.code, response.request.url, tookMs, response.headers, body)
    }

    companion object {
        private const val TAG = "HttpLog"
    }
}
