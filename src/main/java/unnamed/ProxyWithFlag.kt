package unnamed

/**
 * The call proxy that turns each answer into an ApiResult (the same class as RequestHolder).
 */
typealias ProxyWithFlag = RequestHolder
