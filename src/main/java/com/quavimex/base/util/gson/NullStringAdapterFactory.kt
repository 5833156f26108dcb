/*
 * Supplies a Gson adapter for String types only, and create returns null for every other type so
 * that Gson falls back to its other adapters. Writing keeps a null value as JSON null, while
 * reading turns JSON null into an empty string. So a null String field comes back as "" after a
 * round trip.
 */
package com.quavimex.base.util.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

class NullStringAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return if (!String::class.java.isAssignableFrom(type.rawType)) {
            null
        } else NullStringAdapter() as TypeAdapter<T>
    }

    //反序列化时将null字符串读为""
    private class NullStringAdapter : TypeAdapter<String>() {
        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: String?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.value(value)
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): String {
            // The null token must be consumed with nextNull; otherwise the reader stays on it and
            // the next read fails.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            return reader.nextString()
        }
    }
}
