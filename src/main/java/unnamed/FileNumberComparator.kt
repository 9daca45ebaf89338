/*
 * Orders files by the number formed from the digits in their names, largest first.
 */
package unnamed

import java.io.File

internal class FileNumberComparator<T> : Comparator<File> {
    override fun compare(p0: File, p1: File): Int {
        var nums: Long? = null
        // All non-digits are removed and the rest is read as a Long. For example, "log_12.txt"
        // gives 12, while a name with no digits, or too many digits for a Long, counts as 0.
        var nums2 = p1.name.replace(Regex("\\D+"), "").toLongOrNull()
        if (nums2 == null) {
            nums2 = 0L
        }
        nums = p0.name.replace(Regex("\\D+"), "").toLongOrNull()
        if (nums == null) {
            nums = 0L
        }

        // The arguments are swapped, which gives descending order.
        return compareValues(nums2, nums)
    }
}
