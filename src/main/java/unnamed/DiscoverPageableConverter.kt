/*
 * Room type converter that rebuilds a DiscoverPageable from its stored JSON string through the
 * shared JsonUtil parser.
 */
package unnamed

import androidx.room.TypeConverter
import com.dorbebex.research.library.db.module.discover.entity.DiscoverPageable

internal object DiscoverPageableConverter {

    @TypeConverter
    @JvmStatic
    fun fromJson(jsonStr: String?): DiscoverPageable? {
        // Any exception from building the adapter or parsing is logged at debug level together
        // with the input text, and null is returned instead of throwing.
        return try {
            val adapter = JsonUtil.parser.adapter(DiscoverPageable::class.java)
            adapter.fromJson(jsonStr)
        } catch (e: Exception) {
            AppLogger.logDebug(
                "HnJsonUtil",
                ExceptionAppender.append(
                    e,
                    LogMessages.logAndStartMessage(
                        "HnJsonUtil",
                        LogMessages.concat("fromJson json:", jsonStr),
                        arrayOf<Any>(),
                        "fromJson Exception:"
                    )
                )
            )
            null
        }
    }

}
