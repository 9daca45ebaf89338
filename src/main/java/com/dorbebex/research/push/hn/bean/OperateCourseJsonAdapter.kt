/*
 * Converts OperateCourse to and from a JSON object with Moshi. fromJson matches each key to an
 * index, keeps the values in local nullables, and builds the data class only once the whole object
 * has been read. toJson writes the same four wire names in a fixed order.
 */
package com.dorbebex.research.push.hn.bean

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperateCourseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OperateCourse>() {
    /**
     * The order of these names sets the indexes 0 to 3 that the when branches in fromJson switch
     * on, so reordering them means changing those branches too.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("target", "difficulty", "courseTimeLen", "categoryLabel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "target")

    /**
     * Uses the boxed Int type so JSON null is accepted; one adapter serves both courseTimeLen and
     * categoryLabel.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "courseTime")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OperateCourse").append(')') }

    override fun fromJson(reader: JsonReader): OperateCourse {
        var target: String? = null
        var difficulty: String? = null
        var courseTime: Int? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for target throws here, while a key that is absent is
                // reported after the loop by missingProperty.
                0 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                        "target", reader)
                1 -> difficulty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("difficulty",
                        "difficulty", reader)
                // courseTime and type stay null when their keys are absent or null, and no error
                // is raised.
                2 -> courseTime = integerAdapter.fromJson(reader)
                3 -> type = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys are not rejected, so the last value read wins: two target entries keep
        // the second one.
        return OperateCourse(
            target = target ?: throw Util.missingProperty("target", "target", reader),
            difficulty = difficulty ?: throw Util.missingProperty("difficulty", "difficulty", reader),
            courseTime = courseTime,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value: OperateCourse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under their wire names, not the Kotlin names, so output such as
        // courseTimeLen reads back through the same options.
        writer.beginObject()
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("difficulty")
        stringAdapter.toJson(writer, value.difficulty)
        writer.name("courseTimeLen")
        integerAdapter.toJson(writer, value.courseTime)
        writer.name("categoryLabel")
        integerAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
