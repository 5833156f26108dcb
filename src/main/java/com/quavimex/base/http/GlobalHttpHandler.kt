package com.quavimex.base.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Hooks around every HTTP call: the request before it is sent, and the response with its body text.
 */
interface GlobalHttpHandler {
    fun onHttpResultResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response

    fun onHttpRequestBefore(chain: Interceptor.Chain, request: Request): Request
}
