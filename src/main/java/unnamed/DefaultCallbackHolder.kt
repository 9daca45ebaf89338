package unnamed

/**
 * The holder DEFAULT_FACTORY makes, one per call.
 */
class DefaultCallbackHolder
