/*
 * Provides static helpers: a multi-argument null check that returns a builder, an inclusive int
 * iterator, and a debug log line that joins a message with a count.
 */
package unnamed

import android.util.Log
import kotlin.collections.IntIterator
import kotlin.jvm.internal.Intrinsics

object LogUtils2 {
    /**
     * Checks that each value is not null, reporting the paired name otherwise,
     * and returns a new [StringBuilder] holding [s6].
     */
    @JvmStatic
    fun appendChecked(
        s1: CharSequence?,
        source1: String,
        s2: CharSequence?,
        source2: String,
        s3: CharSequence?,
        source3: String,
        s4: CharSequence?,
        source4: String,
        function: Function2<*, *, *>?,
        source5: String,
        s6: CharSequence?
    ): StringBuilder {
        // The checks run in argument order, so the first null name is the one reported; s6 is
        // never checked, and a null s6 appends the text "null".
        Intrinsics.checkNotNullParameter(s1, source1)
        Intrinsics.checkNotNullParameter(s2, source2)
        Intrinsics.checkNotNullParameter(s3, source3)
        Intrinsics.checkNotNullParameter(s4, source4)
        Intrinsics.checkNotNullParameter(function, source5)
        return StringBuilder()
            .append(s6)
    }

    @JvmStatic
    fun intRange(start: Int, end: Int): IntIterator {
        // Both ends are included: intRange(2, 4) yields 2, 3, 4, and a start above the end yields
        // nothing.
        return start.rangeTo(end).iterator()
    }

    @JvmStatic
    fun logWithCount(msg: String, count: Int, tag: String) {
        // The message and count are joined with no separator, so "items=" and 3 log as "items=3".
        Log.d(tag, "$msg$count")
    }
}
