package unnamed

import android.os.SystemClock

object TimeUtil {
    /** Milliseconds since a SystemClock.elapsedRealtimeNanos() reading. */
    fun elapsedSince(startNanos: Long): Long = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1_000_000
}
