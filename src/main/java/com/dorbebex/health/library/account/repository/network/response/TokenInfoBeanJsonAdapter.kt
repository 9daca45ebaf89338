/*
 * Reads and writes TokenInfoBean as a JSON object with the keys "userId", "at" and "rt", the last
 * two mapped to accessToken and refreshToken. All three fields share one nullable String adapter.
 * fromJson clears one mask bit per key seen and uses the direct constructor only when all three
 * keys appeared. Otherwise it passes the mask to the defaults constructor, which is found by
 * reflection and cached in constructorRef.
 */
package com.dorbebex.health.library.account.repository.network.response

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader

class TokenInfoBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenInfoBean>() {
  /**
   * Position gives the selectName index: 0 is userId, 1 is at and 2 is rt, so any reordering must
   * match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "at", "rt")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<TokenInfoBean>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TokenInfoBean)"

  override fun fromJson(reader: JsonReader): TokenInfoBean {
    var userId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          accessToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          refreshToken = stringAdapter.fromJson(reader)
          // Bits 0, 1 and 2 stand for userId, accessToken and refreshToken; a repeated key
          // overwrites the value and clears the same bit again.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all three keys were seen the mask is 0xfffffff8; with only "at" and "rt" present it is
    // 0xfffffff9, so userId takes its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present - invoke the constructor directly.
      TokenInfoBean(
          userId = userId,
          accessToken = accessToken,
          refreshToken = refreshToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor = constructorRef ?: TokenInfoBean::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      constructor.newInstance(userId, accessToken, refreshToken, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TokenInfoBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("at")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("rt")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.endObject()
  }
}
