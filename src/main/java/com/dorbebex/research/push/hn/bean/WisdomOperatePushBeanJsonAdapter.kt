/*
 * Converts WisdomOperatePushBean to and from a JSON object with Moshi, mapping JSON keys such as
 * actionId, cardNo and jumpLink onto differently named properties. fromJson reads every known key
 * into a local variable and skips unknown keys. It then builds the bean in one of two ways. If all
 * four defaulted properties were present, it calls the primary constructor. If any was missing, it
 * calls a constructor found by reflection, which takes a bitmask of the absent properties and is
 * cached after first use. userId is assigned after construction, and toJson writes all fifteen
 * keys in a fixed order.
 */
package com.dorbebex.research.push.hn.bean

import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Sub-adapters are resolved once from the given Moshi instance in init and shared by every
 * property of the same type.
 */
class WisdomOperatePushBeanJsonAdapter(moshi: Moshi) : JsonAdapter<WisdomOperatePushBean>() {

    @Volatile private var cachedConstructor: Constructor<WisdomOperatePushBean>? = null

    /**
     * The position of each key here is the index returned by selectName, so the when branches 0 to
     * 14 in fromJson must keep this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "actionId",
        "businessId",
        "cardNo",
        "text",
        "subTitle",
        "availableStartTime",
        "duration",
        "channel",
        "jumpLink",
        "priority",
        "expression",
        "course",
        "trainingPlan",
        "capsuleData",
        "userId"
    )
    private val stringAdapter: JsonAdapter<String>
    /**
     * Same String type as stringAdapter, but its results are stored without a null check, so JSON
     * null is accepted for businessId, expression and capsuleData.
     */
    private val nullableStringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    private val operateCourseAdapter: JsonAdapter<OperateCourse?>
    private val operatePlanAdapter: JsonAdapter<OperatePlan?>


    init {
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "resId")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "startTime")
        operateCourseAdapter = moshi.adapter(OperateCourse::class.java, emptySet(), "course")
        operatePlanAdapter = moshi.adapter(OperatePlan::class.java, emptySet(), "plan")
    }


    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("WisdomOperatePushBean").append(')') }


    @Suppress("UNCHECKED_CAST") override fun fromJson(reader: JsonReader): WisdomOperatePushBean {
        var id: String? = null
        var resId: String? = null
        var cardId: String? = null
        var title: String? = null
        var subTitle: String? = null
        var startTime: Int? = null
        var duration: Int? = null
        var channel = 0
        var link: String? = null
        var weight = 0
        var strategy: String? = null
        var course: OperateCourse? = null
        var plan: OperatePlan? = null
        var capsuleData: String? = null
        var userId: String? = null

        // A bit is cleared for each property with a default value that was read
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; that key and its whole value are
            // skipped so parsing can go on.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null on a required key fails here at once; a key that is absent
                // is caught later by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "actionId", reader)
                1 -> {
                    resId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 marks constructor parameter 1 (resId) as supplied, so its
                    // default is not used.
                    mask1 = mask1 and 0x2.inv()
                }
                2 -> cardId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cardId", "cardNo", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "text", reader)
                4 -> subTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subTitle", "subTitle", reader)
                5 -> startTime = intAdapter.fromJson(reader) ?: throw unexpectedNull("startTime", "availableStartTime", reader)
                6 -> duration = intAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)
                7 -> {
                    channel = intAdapter.fromJson(reader) ?: throw unexpectedNull("channel", "channel", reader)
                    mask1 = mask1 and 0x80.inv()
                }
                8 -> link = stringAdapter.fromJson(reader) ?: throw unexpectedNull("link", "jumpLink", reader)
                9 -> {
                    weight = intAdapter.fromJson(reader) ?: throw unexpectedNull("weight", "priority", reader)
                    mask1 = mask1 and 0x200.inv()
                }
                // expression, course and trainingPlan clear no bit; when absent they are passed as
                // null rather than left to a default.
                10 -> strategy = nullableStringAdapter.fromJson(reader)
                11 -> course = operateCourseAdapter.fromJson(reader)
                12 -> plan = operatePlanAdapter.fromJson(reader)
                13 -> {
                    capsuleData = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2000.inv()
                }
                // userId is not a constructor argument; it is set on the finished object, and an
                // absent key keeps whatever value the constructor gave it.
                14 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "userId", reader)
                else -> Unit
            }
        }
        reader.endObject()

        // All defaulted properties were present, so the primary constructor can be used
        return if (mask1 == -8835) {
            // -8835 is -1 with bits 0x2, 0x80, 0x200 and 0x2000 cleared (-1 - 2 - 128 - 512 -
            // 8192), so every defaulted key was read.
            WisdomOperatePushBean(
                id = id ?: throw missingProperty("id", "actionId", reader),
                resId = resId,
                cardId = cardId ?: throw missingProperty("cardId", "cardNo", reader),
                title = title ?: throw missingProperty("title", "text", reader),
                subTitle = subTitle ?: throw missingProperty("subTitle", "subTitle", reader),
                startTime = startTime ?: throw missingProperty("startTime", "availableStartTime", reader),
                duration = duration ?: throw missingProperty("duration", "duration", reader),
                channel = channel,
                link = link ?: throw missingProperty("link", "jumpLink", reader),
                weight = weight,
                strategy = strategy,
                course = course,
                plan = plan,
                capsuleData = capsuleData
            )
        } else {
            // At least one of businessId, channel, priority or capsuleData was missing, so the
            // constructor that applies defaults is used.
            var constructor = cachedConstructor
            if (constructor == null) {
                // The list holds the fourteen property types in constructor order, followed by an
                // Int for the bitmask and the marker class that tells this constructor apart from
                // the primary one.
                val parameterTypes: Array<Class<*>?> = arrayOf(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    OperateCourse::class.java,
                    OperatePlan::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructor = WisdomOperatePushBean::class.java.getDeclaredConstructor(
                        *parameterTypes
                    ).also { cachedConstructor = it }
            }
            // Example: if only capsuleData is absent, mask1 is -1 - 2 - 128 - 512 = -643; bit
            // 0x2000 is still set, so the constructor uses the default for capsuleData and ignores
            // the null passed for it.
            constructor.newInstance(
                id ?: throw missingProperty("id", "actionId", reader),
                resId,
                cardId ?: throw missingProperty("cardId", "cardNo", reader),
                title ?: throw missingProperty("title", "text", reader),
                subTitle ?: throw missingProperty("subTitle", "subTitle", reader),
                startTime ?: throw missingProperty("startTime", "availableStartTime", reader),
                duration ?: throw missingProperty("duration", "duration", reader),
                channel,
                link ?: throw missingProperty("link", "jumpLink", reader),
                weight,
                strategy,
                course,
                plan,
                capsuleData,
                mask1,  /*DefaultConstructorMarker*/ null
            )
        }.also { it.userId = userId ?: it.userId }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: WisdomOperatePushBean?) {
        // A null bean is refused because this adapter always writes an object; nullSafe() is the
        // way to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order and with the same JSON names that fromJson reads, so
        // output from this method can be read back by fromJson.
        writer.beginObject()
        writer.name("actionId")
        stringAdapter.toJson(writer, value.id)
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value.resId)
        writer.name("cardNo")
        stringAdapter.toJson(writer, value.cardId)
        writer.name("text")
        stringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("availableStartTime")
        intAdapter.toJson(writer, value.startTime)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("channel")
        intAdapter.toJson(writer, value.channel)
        writer.name("jumpLink")
        stringAdapter.toJson(writer, value.link)
        writer.name("priority")
        intAdapter.toJson(writer, value.weight)
        writer.name("expression")
        nullableStringAdapter.toJson(writer, value.strategy)
        writer.name("course")
        operateCourseAdapter.toJson(writer, value.course)
        writer.name("trainingPlan")
        operatePlanAdapter.toJson(writer, value.plan)
        writer.name("capsuleData")
        nullableStringAdapter.toJson(writer, value.capsuleData)
        writer.name("userId")
        // userId goes through the non-null stringAdapter, so it is written like the other required
        // strings, even though fromJson treats it as optional.
        this.stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
