/*
 * Builds one shared Gson at object initialisation. It writes nulls out, formats dates as
 * year-month-day hour:minute:second, leaves HTML characters unescaped and reads JSON null strings
 * as empty strings.
 */
package com.quavimex.base.util.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Json解析工具（这里构建了一个默认规则不是很完善的Gson实例）
 */
object GsonUtil {
    val gson: Gson

    private fun registerTypeAdapter(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapterFactory(NullStringAdapterFactory())
    }

    init {
        val builder = GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping()
        //序列化null
        //设置日期时间格式，另有2个重载方法
        //禁止转义html标签
        registerTypeAdapter(builder)
        gson = builder.create()
    }
}
