package unnamed

/** Checks of the values handed to the analytics SDK. */
object ParamChecker {
    /** The value held within [min, max]. */
    @JvmStatic
    fun checkRange(value: Int, max: Int, min: Int): Int = value.coerceIn(min, max)

    /** The value, or the default when it is empty. */
    @JvmStatic
    fun checkString(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
}
