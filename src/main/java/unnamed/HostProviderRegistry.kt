package unnamed

/**
 * Holds the registered HostUrlProvider; the first to register under the lock wins.
 */
object HostProviderRegistry {
    val lock = Any()

    @Volatile
    var isRegistered: Boolean = false

    @Volatile
    var provider: HostUrlProvider? = null
}
