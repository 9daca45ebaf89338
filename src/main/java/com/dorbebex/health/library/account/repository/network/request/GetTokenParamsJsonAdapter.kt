/*
 * Moshi adapter that turns GetTokenParams into a JSON object with one "code" key and back.
 * fromJson records in a bitmask whether "code" was present. It then calls the plain constructor,
 * or looks up and caches the reflective defaults constructor. toJson writes "code" every time.
 */
package com.dorbebex.health.library.account.repository.network.request

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader

class GetTokenParamsJsonAdapter(moshi: Moshi) : JsonAdapter<GetTokenParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Cached after the first reflective lookup. If threads race, the lookup only runs again.
     */
    @Volatile
    private var constructorRef: Constructor<GetTokenParams>? = null

    override fun fromJson(reader: JsonReader): GetTokenParams {
        var code: String? = null
        // All bits start set. Reading "code" clears bit 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for an unknown name. An
            // unknown name is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // For {"code":"a"}, mask0 becomes -2, which equals 0x1.inv(), so the plain constructor
        // runs. For {}, mask0 stays -1 and the defaults constructor supplies the default for code.
        return if (mask0 == 0x1.inv()) {
            GetTokenParams(code)
        } else {
            // Fall back to the synthetic defaults constructor for fields absent from the JSON
            val localConstructor = constructorRef ?: GetTokenParams::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(code, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GetTokenParams?) {
        // A null value is refused here, so nullable writes need a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetTokenParams)"
}
