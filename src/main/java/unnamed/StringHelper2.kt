/*
 * Static helpers that build log and error strings, check several parameters for null, and map a
 * font style name to a number. Each string helper appends to the builder it is given and returns
 * the builder's whole content, so the caller's builder keeps the added text.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

object StringHelper2 {

    @JvmStatic
    fun appendErrorTo(e: Exception, sb: StringBuilder, prefix: Char, tag: Class<*>): String {
        sb.append(AppLogger.describeError(e))
        sb.append(prefix)
        sb.append(tag)
        return sb.toString()
    }

    @JvmStatic
    fun concatPair(first: String, second: Int, third: String, fourth: Int): String {
        // The parts are joined in order with no separator, e.g. ("a", 1, "b", 2) gives "a1b2".
        val sb = StringBuilder(first)
        sb.append(second)
        sb.append(third)
        sb.append(fourth)
        return sb.toString()
    }

    @JvmStatic
    fun appendListTo(sb: StringBuilder, list: List<*>, prefix: Char): String {
        sb.append(list)
        sb.append(prefix)
        return sb.toString()
    }

    @JvmStatic
    fun checkNonNullPairs(first: String?, name1: String, second: String?, name2: String, third: String?, name3: String) {
        // Each check throws if its value is null, naming the paired name; the first null stops the
        // remaining checks.
        Intrinsics.checkNotNullParameter(first, name1)
        Intrinsics.checkNotNullParameter(second, name2)
        Intrinsics.checkNotNullParameter(third, name3)
    }

    @JvmStatic
    fun parseFontStyle(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        } else {
            // Only these three lowercase names map, to 1, 2 and 3; any other spelling, including
            // other letter case, throws IllegalArgumentException.
            return when (name) {
                "normal" -> 1
                "italic" -> 2
                "oblique" -> 3
                else -> throw IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.FontStyle.$name")
            }
        }
    }
}
