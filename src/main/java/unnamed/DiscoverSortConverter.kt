/*
 * Room type converter that turns a stored JSON column into a DiscoverSort through the shared
 * JsonUtil parser. When parsing throws, it logs the exception and the offending JSON at debug
 * level, then returns null so the column reads as absent instead of failing the query.
 */
package unnamed

import androidx.room.TypeConverter
import com.dorbebex.research.library.db.module.discover.entity.DiscoverSort

class DiscoverSortConverter {

    @TypeConverter
    fun fromJson(json: String?): DiscoverSort? {
        return try {
            // A new adapter lookup happens on every conversion.
            val adapter = JsonUtil.parser.adapter(DiscoverSort::class.java)
            adapter.fromJson(json)
        } catch (e: Exception) {
            AppLogger.logDebug(
                "HnJsonUtil",
                ErrorStrings.withMessage(
                    e,
                    LogStrings.logAndPrefix(
                        "HnJsonUtil",
                        LogStrings.concat("fromJson json:", json),
                        arrayOf<Any>(),
                        "fromJson Exception:"
                    )
                )
            )
            null
        }
    }
}
