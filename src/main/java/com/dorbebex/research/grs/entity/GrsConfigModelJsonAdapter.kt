/*
 * Converts GrsConfigModel to and from a JSON object with the single key countryOrAreaGroups. The
 * list adapter is requested from Moshi for List<CountryOrAreaGroupsModel>. Each element is
 * therefore handled by the adapter Moshi resolves for the group model.
 */
package com.dorbebex.research.grs.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [GrsConfigModel].
 */
class GrsConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GrsConfigModel>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("countryOrAreaGroups")

  private val countryOrAreaGroupsAdapter: JsonAdapter<List<CountryOrAreaGroupsModel>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      CountryOrAreaGroupsModel::class.java), emptySet(), "countryOrAreaGroups")

  override fun fromJson(reader: JsonReader): GrsConfigModel {
    var countryOrAreaGroups: List<CountryOrAreaGroupsModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is the only known key. If the key is absent, the list stays null in the result.
        0 -> countryOrAreaGroups = countryOrAreaGroupsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped, so the next hasNext check sees the following
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GrsConfigModel(
        countryOrAreaGroups = countryOrAreaGroups
    )
  }

  override fun toJson(writer: JsonWriter, value: GrsConfigModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryOrAreaGroups")
    countryOrAreaGroupsAdapter.toJson(writer, value.countryOrAreaGroups)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the result: 21 for the prefix, 14 for "GrsConfigModel",
   * and 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GrsConfigModel").append(')')
    }
}
