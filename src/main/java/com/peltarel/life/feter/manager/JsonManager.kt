/*
 * Wraps the shared Gson instance and org.json to convert between JSON text and objects.
 */
package com.peltarel.life.feter.manager

import com.quavimex.base.util.gson.GsonUtil
import com.quavimex.base.util.gson.ParameterizedTypeImpl
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonManager {

    fun <T> parseObject(json: String, type: Class<T>): T {
        return GsonUtil.gson.fromJson(json, type)
    }

    fun <T> parseArray(json: String, type: Class<T>): List<T> {
        // Gson needs the full generic type, and a Class alone would lose it, so this builds
        // List<type>, e.g. List<User>, to parse each element as that class.
        val elementType = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(type))
        return GsonUtil.gson.fromJson(json, elementType) as List<T>
    }

    fun toJSONString(obj: Any?): String {
        // Null becomes an empty string rather than Gson's "null" text.
        if (obj == null) return ""
        return GsonUtil.gson.toJson(obj)
    }

    fun parseObject(json: String): JSONObject {
        return JSONObject(json)
    }

    @Throws(JSONException::class)
    fun parseArray(json: String): JSONArray {
        return JSONArray(json)
    }
}
