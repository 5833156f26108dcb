/*
 * Times each call with System.nanoTime and prints the request before proceeding when the level
 * asks for it. After the response arrives, it reads a peeked copy of any text body, unzipping
 * gzip, for the printer and the handler. A missing or non-text body returns the response
 * untouched, which skips both response logging and the handler. The handler may replace the
 * response, and with no handler the original is returned.
 */
package com.quavimex.base.http.log

import com.quavimex.base.http.GlobalHttpHandler
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import okio.buffer
import java.util.concurrent.TimeUnit

/**
 * Logs requests and responses at the given level and hands each text response body to the
 * handler, whose response is the one returned.
 */
class RequestInterceptor(
    private val handler: GlobalHttpHandler?,
    private val printer: FormatPrinter,
    private val level: Level
) : Interceptor {

    /**
     * NONE logs nothing, REQUEST and RESPONSE each log one side, and ALL logs both.
     */
    enum class Level { NONE, REQUEST, RESPONSE, ALL }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.REQUEST || level == Level.ALL) {
            printer.printRequest(request, bodyToString(request.body))
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // The elapsed time covers only chain.proceed, so request logging is not counted.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)

        val body = response.body
        if (body == null || !isText(body.contentType())) return response
        // peekBody copies the body into memory, so the original stays readable downstream.
        // Long.MAX_VALUE means the copy has no size cap.
        val source = response.peekBody(Long.MAX_VALUE).source()
        val text = if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
            GzipSource(source).buffer().readUtf8()
        } else {
            source.readUtf8()
        }
        if (level == Level.RESPONSE || level == Level.ALL) {
            printer.printResponse(response, tookMs, text)
        }
        // The body is read even at level NONE, because the handler still receives the text.
        return handler?.onHttpResultResponse(text, chain, response) ?: response
    }

    private fun isText(type: MediaType?): Boolean {
        if (type == null) return false
        val subtype = type.subtype.toLowerCase()
        // For example, application/json; charset=utf-8 passes on the json subtype, while image/png
        // and a null type do not.
        return type.type == "text" || subtype.contains("json") || subtype.contains("xml") ||
                subtype.contains("html") || subtype.contains("x-www-form-urlencoded")
    }

    private fun bodyToString(body: RequestBody?): String {
        if (body == null || !isText(body.contentType())) return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        // writeTo serializes the request body into the buffer, and a non-text or missing body
        // yields an empty string.
        return buffer.readUtf8()
    }
}
