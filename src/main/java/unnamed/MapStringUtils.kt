package unnamed

/** The member card's string checks. */
object MapStringUtils {
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    /** A latitude and longitude on the globe, and not the 0,0 of an unknown place. */
    @JvmStatic
    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean =
        latitude in -90.0..90.0 && longitude in -180.0..180.0 && !(latitude == 0.0 && longitude == 0.0)

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isEmptyString(value: String?): Boolean = value.isNullOrEmpty()
}
