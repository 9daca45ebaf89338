/*
 * Turns epoch milliseconds into a Calendar in the default time zone and formats a Calendar with
 * the yyyyMMdd_HH_mm_ss_SSS pattern.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Long.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this@toCalendar
    return calendar
}

fun Calendar.formatTimestamp(): String {
    val format = SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS")
    return format.format(this.time)
}
