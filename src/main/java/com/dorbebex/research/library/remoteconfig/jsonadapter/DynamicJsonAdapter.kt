/*
 * Turns one JSON object into an immutable Map whose values are Strings, Booleans, nested Maps or
 * Lists. fromJson hands the reader to readMap, and readMap and readList call each other for each
 * nested object or array, so nesting depth follows the input. The reader must sit on an object
 * start, and it is left just past the matching close.
 */
package com.dorbebex.research.library.remoteconfig.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token

/**
 * Reads a JSON object into plain maps and lists; numbers are kept as strings.
 */
class DynamicJsonAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Map<String, Any?> {
        return readMap(reader)
    }

    companion object {
        private fun readMap(reader: JsonReader): Map<String, Any?> {
            val map = mutableMapOf<String, Any>()
            reader.beginObject()
            while (reader.hasNext()) {
                val k = reader.nextName()
                // A JSON null falls through to skipValue, so its key is left out of the map; a
                // repeated key keeps its last value.
                when (reader.peek()) {
                    Token.BOOLEAN -> map[k] = reader.nextBoolean()

                    //v1: value of json
                    Token.STRING -> map[k] = reader.nextString()

                    // Moshi's nextString also accepts a NUMBER token and returns its literal text,
                    // so 1.50 stays "1.50" instead of becoming 1.5.
                    Token.NUMBER -> map[k] = reader.nextString()

                    //v2: jsonObject or array
                    Token.BEGIN_ARRAY -> map[k] = readList(reader)

                    Token.BEGIN_OBJECT -> map[k] = readMap(reader)

                    else -> reader.skipValue()//skip this tag
                }
            }
            reader.endObject()
            return map.toMap()
        }

        private fun readList(reader: JsonReader): List<Any?> {
            val list = mutableListOf<Any>()
            reader.beginArray()
            while (reader.hasNext()) {
                // Null elements are skipped as well, so [1, null, 2] yields the two-element list
                // ["1", "2"].
                when (reader.peek()) {
                    //v1: value of json
                    Token.STRING -> list.add(reader.nextString())

                    Token.NUMBER -> list.add(reader.nextString())

                    Token.BOOLEAN -> list.add(reader.nextBoolean())

                    //v2: jsonObject or array
                    Token.BEGIN_ARRAY -> list.add(readList(reader))

                    Token.BEGIN_OBJECT -> list.add(readMap(reader))

                    else -> reader.skipValue()//skip this readed
                }
            }
            reader.endArray()
            return list.toList()
        }

    }
}
