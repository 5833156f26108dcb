/*
 * Hooks into every HTTP exchange. Before a request it checks connectivity, redirects blocked
 * users, adds app_type to POST bodies, and sets a User-Agent carrying a random session id. After a
 * response it reads error_code from the JSON body. A block flag replaces the body with an error
 * payload, a session error asks for re-login, and any other result may post an IM reconnection
 * event. The CacheStore block flags link the two paths: a SystemBlockedError response sets the
 * flag that both hooks check from then on.
 */
package com.peltarel.life.feter.common

import android.content.Context
import android.text.TextUtils

import com.peltarel.life.feter.busevent.ReLoginEvent
import com.peltarel.life.feter.busevent.ReconnectionIMEvent
import com.peltarel.life.feter.data.ErrorCode
import com.peltarel.life.feter.data.NetworkUnAvailableException
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.utils.network.RxNetwork
import com.quavimex.base.BaseApp
import com.quavimex.base.bus.EventBusManager
import com.quavimex.base.http.GlobalHttpHandler
import com.quavimex.base.util.AndroidVersionUtil

import java.io.IOException
import java.util.Random

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

/**
 * Global hook around HTTP requests and responses.
 */

class GlobalHttpHandlerImpl(private val context: Context) : GlobalHttpHandler {

    private val userDataManager = UserDataManager.instance
    private val random = Random()
    /**
     * Time of the last response handled by the else branch. It starts at 0, so the first such
     * response always posts a reconnection.
     */
    private var lastRequestTime: Long = 0

    /**
     * Process and return results in onHttpResultResponse
     *
     * @param httpResult Server returned data
     * @param chain      Chain
     * @param response   response
     * @return the response handed on to the caller
     */
    override fun onHttpResultResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response {

        // A missing error_code reads as 0, which takes the else branch.
        val error_code = JsonManager.parseObject(httpResult).optInt("error_code", 0)

        // This is checked before error_code, so once a block flag is set, every response is
        // replaced no matter what the server returned.
        if (CacheStore.blocked || CacheStore.blockedEmailOrPhone) {

            EventBusManager.getInstance().post(ReLoginEvent())

            // Replace the body with a blocked error code
            val blockedBody = JsonManager.toJSONString(mapOf("error_code" to if (CacheStore.blocked) ErrorCode.SystemBlockedError else 126))
            return response.newBuilder().body(
                blockedBody.toResponseBody(
                    String.format(
                        "application/x-www-form-urlencoded;charset=UTF-8"
                    ).toMediaTypeOrNull()
                )
            )
                .build()
        }

        when (error_code) {
            ErrorCode.SessionError -> {
                EventBusManager.getInstance().post(ReLoginEvent())
            }
            ErrorCode.SystemBlockedError -> {
                CacheStore.blocked = true
            }
            else -> {
                val currentTimeMillis = System.currentTimeMillis()
                // The interval is 600000 ms. For example, if the last response came 11 minutes
                // ago, a reconnection event is posted before the time is updated.
                if (currentTimeMillis - lastRequestTime > RECONNECTION_INTERVAL) { //10分钟没有请求，就开始做重连
                    EventBusManager.getInstance().post(ReconnectionIMEvent())
                }
                lastRequestTime = currentTimeMillis
            }
        }
        return response
    }

    override fun onHttpRequestBefore(chain: Interceptor.Chain, request: Request): Request {
        //这里可以做网络状态检测，
        if (!RxNetwork.isConnected(BaseApp.instance)) {
            // Throwing here stops the request before it goes out.
            throw NetworkUnAvailableException()
        }

        if (CacheStore.blocked || CacheStore.blockedEmailOrPhone) {
            // Blocked users' requests are replaced by a GET to the base API URL, which drops their
            // original path and body.
            return request.newBuilder()
                    .url(ApiUrl.API_URL)
                    .get()
                    .build()
        }

        val requestBuilder: Request.Builder = request.newBuilder()
        if (canInjectIntoBody(request)) {

            val requestBody = request.body

            if (requestBody is MultipartBody) {
                // Builds a new form multipart body with app_type as the first part, then copies
                // every original part after it.
                val newMultipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                newMultipartBodyBuilder.addFormDataPart(
                        "app_type",
                        AppConstant.app_type,
                )

                (requestBody).parts.forEach { newMultipartBodyBuilder.addPart(it) }

                requestBuilder.post(newMultipartBodyBuilder.build())
            } else {
                //send_sms 接口不能添加app_type 参数
                if (!request.url.encodedPath.contains("send_sms")) {
                    val oldFormBody = bodyToString(requestBody)
                    val newFormBody = FormBody.Builder()
                            .add("app_type", AppConstant.app_type)
                            .build()
                    val newFormBodyToString = bodyToString(newFormBody)
                    val newTotalBody =
                            oldFormBody + (if (oldFormBody.isNotEmpty()) "&" else "") + newFormBodyToString

                    requestBuilder.post(
                            newTotalBody.toRequestBody(
                                    "application/x-www-form-urlencoded".toMediaTypeOrNull()
                            )
                    )
                }
            }
        }

        // addHeader appends rather than replaces, so an existing User-Agent header stays alongside
        // this one.
        requestBuilder.addHeader("User-Agent",
                "Feter" + "/" + "1.5.7" +
                        " Android" + "/" + AndroidVersionUtil.CUR_VERSION +
                        " SID/" + getSID())
        return requestBuilder.build()
    }

    private fun getSID(): String {
        // Each end is a random three-digit number from 100 to 999, e.g. "123" + usrId + "456".
        val begin = random.nextInt(900) + 100
        val end = random.nextInt(900) + 100
        return begin.toString() + userDataManager.userStore.usrId + end
    }

    /**
     * Only POST requests get app_type added to their body.
     */
    private fun canInjectIntoBody(request: Request?): Boolean {
        if (request == null) {
            return false
        }
        if (!TextUtils.equals(request.method, "POST")) {
            return false
        }
        return true
    }

    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            // A null body yields an empty string, so no leading "&" is added.
            request?.writeTo(buffer) ?: return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    companion object {
        private const val RECONNECTION_INTERVAL = 10 * 60 * 1000
    }


}
