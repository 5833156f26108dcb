/*
 * Small org.json helpers: iterate a JSONArray by index, and read a string field that treats JSON
 * null as missing.
 */
package com.quavimex.base.ext

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.forEach(action: (Any) -> Unit) {
    for (i in 0 until length()) {
        val value = get(i)
        action(value)
    }
}

fun JSONObject.optStringFixNull(name: String, fallback: String = ""): String {
    val value = opt(name)
    return when {
        // JSONObject.NULL has to be checked before the generic branch, or it would turn into the
        // text "null"; a number such as 5 becomes "5".
        value == JSONObject.NULL -> fallback
        value is String -> value
        value != null -> value.toString()
        else -> fallback
    }
}
