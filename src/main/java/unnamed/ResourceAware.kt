package unnamed

/** A type built from the app's Resources. */
interface ResourceAware
