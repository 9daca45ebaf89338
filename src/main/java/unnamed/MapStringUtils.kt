package unnamed

/** The member card's string checks. */
object MapStringUtils {
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
