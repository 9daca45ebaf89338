/*
 * Static helpers that format epoch milliseconds, treat null and zero alike, and truncate a
 * timestamp to local midnight in seconds or milliseconds.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateTimeUtils {
    const val DEFAULT_FLAG = 0

    private val dateFormatHolder = DateFormatHolder()

    @JvmStatic
    fun formatDateTime(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))
    }

    @JvmStatic
    fun isNullOrZero(value: Int?): Boolean {
        // Null is replaced by 0 before the comparison, so both null and 0 give true.
        return (value ?: DEFAULT_FLAG) == DEFAULT_FLAG
    }

    @JvmStatic
    fun isNullOrZero(value: Long?): Boolean {
        return (value ?: DEFAULT_FLAG.toLong()) == DEFAULT_FLAG.toLong()
    }

    @JvmStatic
    fun getStartOfDayInSeconds(currentDay: Int): Int {
        val instance = Calendar.getInstance()
        // currentDay is in epoch seconds. Multiplying by 1000L keeps the product a Long, because
        // for example 1,700,000,000 * 1000 does not fit in an Int.
        instance.timeInMillis = currentDay * 1000L
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        // The millisecond field is already 0 because the input was whole seconds, so dividing by
        // 1000 loses nothing.
        return (instance.timeInMillis / 1000).toInt()
    }

    @JvmStatic
    fun getStartOfDayInMilliseconds(modifiedTime: Long): Long {
        val date = Date(modifiedTime)
        val instance = Calendar.getInstance()
        instance.time = date
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        instance.set(Calendar.MILLISECOND, 0)
        return instance.timeInMillis
    }
}
