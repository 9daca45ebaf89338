/*
 * Converts AccountCenterUserInfo to and from a JSON object with "gender" and "birthDate" string
 * keys. While reading, it records in a bit mask which keys appeared. If both keys were seen it
 * calls the plain constructor; otherwise it calls Kotlin's defaults constructor, so absent keys
 * fall back to the declared defaults. Writing always emits both keys in a fixed order.
 */
package com.dorbebex.health.library.account.repository.network.response

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader

class AccountCenterUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountCenterUserInfo>() {
  /**
   * The order here sets the selectName result: 0 is gender and 1 is birthDate, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gender", "birthDate")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gender")

  @Volatile
  private var constructorRef: Constructor<AccountCenterUserInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AccountCenterUserInfo)"

  override fun fromJson(reader: JsonReader): AccountCenterUserInfo {
    var gender: String? = null
    var birthDate: String? = null
    // The mask starts with every bit set, and each key found clears its own bit, so a bit still
    // set means that parameter should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gender = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          birthDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared the mask is 0xfffffffc; with only gender present it stays 0xfffffffe,
    // and birthDate gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters present - invoke the constructor directly.
      AccountCenterUserInfo(
          gender = gender,
          birthDate = birthDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor = constructorRef ?: AccountCenterUserInfo::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      constructor.newInstance(gender, birthDate, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AccountCenterUserInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gender")
    stringAdapter.toJson(writer, value.gender)
    writer.name("birthDate")
    stringAdapter.toJson(writer, value.birthDate)
    writer.endObject()
  }
}
