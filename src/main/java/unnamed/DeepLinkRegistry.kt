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
    val pendingRequests = ArrayList<Any>()
    val pendingCallbacks = ArrayList<Any>()
}
