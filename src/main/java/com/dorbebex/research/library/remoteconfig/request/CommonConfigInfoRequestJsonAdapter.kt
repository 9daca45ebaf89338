/*
 * Reads and writes CommonConfigInfoRequest as a JSON object with one "keys" field, passing the
 * list itself to a Moshi List<String> adapter. fromJson records in a bit mask whether "keys"
 * appeared, then picks between the plain constructor and the reflective defaults constructor,
 * which is looked up once and cached in constructorRef.
 */
package com.dorbebex.research.library.remoteconfig.request

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CommonConfigInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CommonConfigInfoRequest>() {

    @Volatile
    private var constructorRef: Constructor<CommonConfigInfoRequest>? = null

    private val options = JsonReader.Options.of("keys")

    private val nullableStringListAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "keys"
    )

    override fun fromJson(reader: JsonReader): CommonConfigInfoRequest {
        var keys: List<String>? = null
        // bit 0 is cleared once "keys" has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "keys" and -1 for any other name; that name and its value are
            // both skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    keys = this.nullableStringListAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bit 0 cleared is -2, so this means "keys" was present, even as an explicit null,
        // and the value read is passed on as is.
        if (mask == -2) {
            return CommonConfigInfoRequest(keys)
        }
        // missing fields: use the constructor with default arguments
        val localConstructor = this.constructorRef
            ?: CommonConfigInfoRequest::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask is still -1, so bit 0 set tells the constructor to use the default for keys;
        // the final null fills the marker parameter.
        return localConstructor.newInstance(keys, mask, null)
    }


    override fun toJson(writer: JsonWriter, value: CommonConfigInfoRequest?) {
        if (value == null) {
            // Null is rejected rather than written; a nullSafe() wrapper is needed for nullable
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keys")
        this.nullableStringListAdapter.toJson(writer, value.keys)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(" + "CommonConfigInfoRequest" + ')'
}
