/*
 * Converts CountryOrAreaGroupsModel to and from a JSON object with the keys id, name, description
 * and countriesOrAreas. Both adapters are obtained from the Moshi instance once, at construction.
 * The three text fields share the single String adapter, and the list field uses a List<String>
 * adapter. When reading, missing keys stay null and unknown keys are skipped.
 */
package com.dorbebex.research.grs.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [CountryOrAreaGroupsModel].
 */
class CountryOrAreaGroupsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryOrAreaGroupsModel>() {
  /**
   * The order of these names sets the indices 0 to 3 that fromJson matches on. Reordering them
   * means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "description", "countriesOrAreas")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "countriesOrAreas")

  override fun fromJson(reader: JsonReader): CountryOrAreaGroupsModel {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var countriesOrAreas: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching option index, or -1 for a name not in the list. A key that
      // repeats overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> countriesOrAreas = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped, so the reader is positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CountryOrAreaGroupsModel(
        id = id,
        name = name,
        description = description,
        countriesOrAreas = countriesOrAreas
    )
  }

  override fun toJson(writer: JsonWriter, value: CountryOrAreaGroupsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("countriesOrAreas")
    listOfStringAdapter.toJson(writer, value.countriesOrAreas)
    writer.endObject()
  }

  /**
   * The capacity 46 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 24 for the
   * model name, and 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CountryOrAreaGroupsModel").append(')')
    }
}
