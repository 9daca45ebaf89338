/*
 * Moshi adapter for RefreshTokenParams: the JSON key "userId" maps to userId, and "rt" maps to
 * refreshToken. fromJson reads each known key through its own adapter and clears one mask bit per
 * key it sees. It builds the object directly only when both keys were seen. Otherwise it uses the
 * cached reflective defaults constructor.
 */
package com.dorbebex.health.library.account.repository.network.request

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader

class RefreshTokenParamsJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenParams>() {
    /**
     * Position matters: index 0 is "userId" and index 1 is "rt". These match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "rt")

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "refreshToken")

    @Volatile
    private var constructorRef: Constructor<RefreshTokenParams>? = null

    override fun fromJson(reader: JsonReader): RefreshTokenParams {
        var userId: Long? = null
        var refreshToken: String? = null
        // Bit 0 tracks userId and bit 1 tracks refreshToken. A set bit means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    userId = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // With both keys, mask0 is -4, which equals 0x3.inv(). For {"userId":5} only bit 0 is
        // cleared, so mask0 is -2. The defaults constructor then applies refreshToken's default.
        return if (mask0 == 0x3.inv()) {
            RefreshTokenParams(userId, refreshToken)
        } else {
            // Fall back to the synthetic defaults constructor for fields absent from the JSON
            val localConstructor = constructorRef ?: RefreshTokenParams::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask tells the constructor which parameters take their defaults. The trailing
            // null fills the marker parameter.
            localConstructor.newInstance(userId, refreshToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RefreshTokenParams?) {
        // Null is refused rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written every time, userId first, with refreshToken under "rt".
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        writer.name("rt")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenParams)"
}
