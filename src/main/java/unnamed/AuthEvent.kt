package unnamed

/** A login event for the member-card cache (37001/37004 signed in, 37002/37003 signed out), posted to the main thread. */
typealias AuthEvent = CacheUpdateTask
