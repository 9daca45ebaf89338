package unnamed

/**
 * Returns the JVM system property "ro.build.asus.version", or null when it is absent.
 */
object AsusVersionProvider : () -> String? {
    override fun invoke(): String? {
        return System.getProperty("ro.build.asus.version")
    }
}
