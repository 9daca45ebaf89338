package unnamed

/**
 * The monitor that lets one request at a time refresh the access token.
 */
class RefreshLock
