package unnamed

/** Reads android.os.SystemProperties by reflection; a failed read gives "" (or 0 for numbers). */
object SystemPropertyReader {
    @JvmStatic
    fun getProperty(key: String): String = try {
        val systemProperties = Class.forName("android.os.SystemProperties")
        systemProperties.getDeclaredMethod("get", String::class.java, String::class.java).invoke(null, key, "") as String
    } catch (throwable: Throwable) {
        AppLogger.logDebug("HnSystemUtil", "getSysProp key=$key fail=${AppLogger.describeError(throwable)}")
        ""
    }

    @JvmStatic
    fun get(key: String): String = getProperty(key)

    /** API level of the vendor's OS layer; 0 on other systems. */
    @JvmStatic
    fun getOsApiLevel(): Int = getProperty("ro.build.magic_api_level").toIntOrNull() ?: 0

    @JvmStatic
    fun getMagicVersion(): Int = getOsApiLevel()

    /** Whether the system offers "read more" on long pages (a vendor property). */
    @JvmStatic
    fun readMoreEnabled(): Boolean = getProperty("ro.config.hw_read_more").toBoolean()

    /** A phone with the vendor's current OS layer. */
    @JvmStatic
    fun isNewHonorPhone(): Boolean = getOsApiLevel() > 0
}
