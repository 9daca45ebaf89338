package unnamed

import android.os.SystemClock

object TimeUtil {
    /** Milliseconds since a SystemClock.elapsedRealtimeNanos() reading. */
    fun elapsedSince(startNanos: Long): Long = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1_000_000

    /** The local midnight (default time zone) of the day holding [timeMillis], in seconds. */
    fun startOfDayInSeconds(timeMillis: Long): Long = java.util.Calendar.getInstance().apply {
        timeInMillis = timeMillis
        set(java.util.Calendar.HOUR_OF_DAY, 0)
        set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0)
        set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000
}
