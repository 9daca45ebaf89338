/*
 * Gives each thread its own date-time SimpleDateFormat, created on first use.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

class DateFormatHolder : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

}
