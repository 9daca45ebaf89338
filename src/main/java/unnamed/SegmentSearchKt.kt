/*
 * Binary-searches the directory for the value i + 1. For example, with directory [3, 7, 10] and i
 * = 4, the search for 5 ends with low = 1, the index of 7. With i = 6, the value 7 is matched at
 * index 1.
 */
package unnamed

/**
 * 在 [SegmentedBytes.directory] 数组中 二分查找 段索引,
 * 找到数组中第一个大于指定i的元素的索引值
 */
fun segmentIndexOf(bytes: SegmentedBytes, i: Int): Int {
    val value = i + 1

    val directory = bytes.directory
    var low = 0
    var high = bytes.segments.size - 1

    while (low <= high) {
        // ushr keeps the midpoint non-negative even if low + high overflows.
        val mid = (low + high).ushr(1)
        val midVal = directory[mid]

        if (midVal < value) low = mid + 1
        else if (midVal > value) high = mid - 1
        else return mid //找到满足条件的值
    }

    // 未找到时返回插入位置
    return low
}
