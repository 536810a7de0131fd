/*
 * Converts hex color strings into Android color ints for NullableHexColor fields. JSON null and
 * unparsable strings become transparent instead of null.
 */
package com.talsano.surveys.infrastructure.serialization

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MoshiNullableColorAdapter : JsonAdapter<Int?>() {

    @FromJson
    @NullableHexColor
    override fun fromJson(reader: JsonReader): Int? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            // 消费掉 null 值，避免读取位置停留在该值上
            reader.nextNull<Int>()
            Color.TRANSPARENT
        } else {
            // A malformed string gives transparent instead of an exception.
            runCatching { Color.parseColor(reader.nextString()) }.getOrNull() ?: Color.TRANSPARENT
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, @NullableHexColor value: Int?) {
        // Null is written as JSON null; otherwise 0xFF00FF00 is written as "#ff00ff00".
        writer.value(value?.let { "#" + Integer.toHexString(it) })
    }
}
