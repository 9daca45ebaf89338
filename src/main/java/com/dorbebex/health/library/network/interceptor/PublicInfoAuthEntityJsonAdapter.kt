package com.dorbebex.health.library.network.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [PublicInfoAuthEntity], in the form Moshi's code generation gives it.
 */
internal class PublicInfoAuthEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PublicInfoAuthEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(PublicInfoAuthEntity)"

    override fun fromJson(reader: JsonReader): PublicInfoAuthEntity {
        var data: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PublicInfoAuthEntity(data ?: throw JsonDataException("Required value 'data' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: PublicInfoAuthEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
