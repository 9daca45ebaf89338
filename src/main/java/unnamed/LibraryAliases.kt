package unnamed

/**
 * Served library types that the bundled-library fragments in this package name differently
 * (see the README's list of library fragments).
 */

/** Coil's image request (CachedDrawableResult, ImageLoadStep). */
typealias CacheConfig2 = coil.request.ImageRequest
