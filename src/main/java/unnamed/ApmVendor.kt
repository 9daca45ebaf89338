package unnamed

/**
 * The host keys of the GRS host table: each names one server the app talks to.
 */
enum class ApmVendor {
    ROOT, NPS_CCPC, IAP_ROOT, PLUGIN, POINTS, OBS, BI, TING_YUN, SUPPORT, ACCOUNT_OAUTH, CHOICE;

    /** The key under which GRS and the host map hold this host's base URL. */
    fun key(): String = name

    fun getKey(): String = key()
}

/** The same host keys, under the name the research and support callers use. */
typealias ConfigScope = ApmVendor
