package unnamed

internal val DEFAULT_CURSOR = SegmentBuffer.Cursor()

/**
 * 判断两个字节数组指定区间是否相等
 *
 * @param a 数组a
 * @param aOffset a偏移值
 * @param b 数组b
 * @param bOffset b偏移值
 * @param byteCount 字节数
 * @return true相等、false不等
 */
internal fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    // Does no bounds check, so callers must ensure both ranges fit or indexing throws.
    for (i in 0..< byteCount) {
        if (a[aOffset + i] != b[bOffset + i]) return false
    }
    return true
}

/**
 * 检查边界
 *
 * @param size 总长度
 * @param offset 偏移值
 * @param byteCount 字节数
 */
@PublishedApi
internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // (offset or byteCount) is negative when either value is. Comparing size - offset avoids
    // overflow in offset + byteCount.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * UNSET becomes size(); any other value passes through.
 */
internal fun Base64Codec.orDefault(value: Int) = if (value == UNSET) size() else value

/**
 * Converts byte into hex number.
 *
 * @return hex value as Char sequence.
 */
internal fun Byte.toHex(): String {
    return CharArray(2) {
        // Index 0 takes the high nibble and index 1 the low one. Masking with 0xf handles negative
        // bytes: -1 gives 15, 15.
        HEX_DIGIT_CHARS[(toInt() shr (1 - it) * 4) and 0xf]
    }.concatToString()
}

/**
 * 标记未设置
 */
internal val UNSET = -1234567890
