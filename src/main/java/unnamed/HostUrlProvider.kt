package unnamed

/**
 * The process-wide source of base URLs; HnGrsManager registers itself as the one provider.
 */
interface HostUrlProvider {
    fun getGrsHostMap(isLight: Boolean): Map<String, String>

    fun getHostType(url: String): HostType
}
