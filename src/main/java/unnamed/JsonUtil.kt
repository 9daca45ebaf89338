package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** JSON helpers on the app's Moshi instance ([HnJsonUtil]). */
object JsonUtil {
    @get:JvmName("parserValue")
    val parser: Moshi
        get() = HnJsonUtil.moshi

    val moshi: Moshi
        get() = HnJsonUtil.moshi

    @JvmStatic
    fun getParser(): Moshi = HnJsonUtil.moshi

    @JvmStatic
    fun jsonMapper(): Moshi = HnJsonUtil.moshi

    /** The JSON array [json] as a list of [type]; null when it does not parse. */
    @JvmStatic
    fun <T> listFromJson(json: String?, type: Class<T>): List<T>? = JsonHolder.listFromJson(json, type)

    /** [map] as a JSON object, null entries written as null when [serializeNulls]; null when it fails. */
    @JvmStatic
    fun mapToJson(map: Map<*, *>, serializeNulls: Boolean): String? = try {
        val adapter = moshi.adapter<Map<*, *>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        (if (serializeNulls) adapter.serializeNulls() else adapter).toJson(map)
    } catch (e: Exception) {
        AppLogger.logError("HnJsonUtil", "mapToJson Exception:" + AppLogger.describeError(e))
        null
    }
}
