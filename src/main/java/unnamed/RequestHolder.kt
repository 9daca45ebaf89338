package unnamed

/**
 * Holds an ApiCall proxy, an enabled flag and the LoadRequest it delegates to.
 */
class RequestHolder(proxy: ApiCall, val enabled: Boolean, val delegate: LoadRequest) : ProxyCallBase(proxy)
