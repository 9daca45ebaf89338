package unnamed

/** This object as JSON through the app's Moshi, or null when it can't be written. */
fun Any.toJson(): String? = try {
    HnJsonUtil.moshi.adapter<Any>(javaClass).toJson(this)
} catch (e: Exception) {
    AppLogger.logError("HnJsonUtil", "toJson Exception:" + e.message + ' ' + javaClass)
    null
}

/** This JSON read as a [T] through the app's Moshi, or null when it is missing or can't be read. */
inline fun <reified T> String?.fromJson(): T? = try {
    this?.let { HnJsonUtil.moshi.adapter(T::class.java).fromJson(it) }
} catch (e: Exception) {
    AppLogger.logError("HnJsonUtil", "fromJson Exception:" + e.message + ' ' + T::class.java)
    null
}
