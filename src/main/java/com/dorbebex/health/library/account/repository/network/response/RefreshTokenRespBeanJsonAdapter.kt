/*
 * Maps RefreshTokenRespBean to and from a JSON object whose only known key is "at", bound to
 * accessToken. fromJson skips unknown keys and tracks in a one-bit mask whether "at" was seen.
 * From that mask it picks either the plain constructor or the cached defaults constructor. toJson
 * writes the single key and throws on a null bean.
 */
package com.dorbebex.health.library.account.repository.network.response

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader

class RefreshTokenRespBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefreshTokenRespBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("at")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * Holds the constructor after the first reflective lookup; if the first calls run concurrently,
   * each may do the lookup, and whichever write lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<RefreshTokenRespBean>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RefreshTokenRespBean)"

  override fun fromJson(reader: JsonReader): RefreshTokenRespBean {
    var accessToken: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing "at", even with a JSON null value, clears bit 0 and gives 0xfffffffe; an empty object
    // leaves the mask at -1, so the default is used.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present - invoke the constructor directly.
      RefreshTokenRespBean(
          accessToken = accessToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor = constructorRef ?: RefreshTokenRespBean::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      constructor.newInstance(accessToken, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RefreshTokenRespBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("at")
    stringAdapter.toJson(writer, value.accessToken)
    writer.endObject()
  }
}
