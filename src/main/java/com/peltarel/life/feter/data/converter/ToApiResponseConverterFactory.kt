package com.peltarel.life.feter.data.converter

import com.peltarel.life.feter.data.ApiResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Turns a reply body into an ApiResponse: its error_code and ret, and the whole JSON object.
 * Other types are left to the converters added after this one.
 */
class ToApiResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        if (type != ApiResponse::class.java) return null
        return Converter<ResponseBody, ApiResponse> { body ->
            body.use {
                val json = JSONObject(it.string())
                ApiResponse(errorCode = json.optInt("error_code"), ret = json.optInt("ret"), responseJson = json)
            }
        }
    }
}
