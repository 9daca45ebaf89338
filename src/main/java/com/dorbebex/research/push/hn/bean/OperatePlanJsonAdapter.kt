/*
 * Converts OperatePlan to and from a JSON object with Moshi, mapping dayCount to totalDays and
 * categoryLabel to type, and skipping every other key.
 */
package com.dorbebex.research.push.hn.bean

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperatePlanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OperatePlan>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("dayCount", "categoryLabel")

    /**
     * The required dayCount uses the primitive int type, while typeAdapter below uses the boxed
     * type so categoryLabel can be null.
     */
    private val totalDaysAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "totalDays")

    private val typeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "type")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("OperatePlan").append(')') }

    override fun fromJson(reader: JsonReader): OperatePlan {
        // The value starts as null so that a dayCount key that never appears can be told apart
        // from a value that was read.
        var totalDays: Int? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalDays = totalDaysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalDays",
                        "dayCount", reader)
                1 -> type = typeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"dayCount":7} builds OperatePlan(totalDays = 7, type = null), while
        // {"categoryLabel":2} alone throws missingProperty for dayCount.
        return OperatePlan(
            totalDays = totalDays ?: throw Util.missingProperty("totalDays", "dayCount", reader),
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value: OperatePlan?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The wire name is written, not totalDays, so output from toJson parses back through
        // fromJson's options.
        writer.name("dayCount")
        totalDaysAdapter.toJson(writer, value.totalDays)
        writer.name("categoryLabel")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
