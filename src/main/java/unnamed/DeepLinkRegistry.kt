package unnamed

object DeepLinkRegistry {
    /**
     * Built on first access and exposed as a read-only List.
     */
    val deepLinkSchemes: List<String> by lazy {
        mutableListOf<String>().apply {
            add("appscheme://app.example")
            add("appscheme://www.app.example")
        }
    }
    /** Hosts the web container allows when no cloud list is stored, and hosts it always allows. */
    val defaultHosts: List<String> = listOf("app.example")
    val commonHosts: List<String> = listOf("www.app.example")
    val pendingRequests = ArrayList<Any>()
    val pendingCallbacks = ArrayList<Any>()
}
