/*
 * Holds a loaded drawable together with the request and cache details that produced it, and
 * exposes the drawable and the request through the two DrawableSpec overrides. Every field is set
 * once in the init block and is a public JVM field. equals and hashCode both use all seven fields,
 * so two results with the same values count as equal.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache
import coil.request.ImageRequest

class CachedDrawableResult(
    drawable: Drawable,
    request: ImageRequest,
    dataSource: Int,
    memoryCacheKey: MemoryCache.Key?,
    diskCacheKey: String?,
    isSampled: Boolean,
    isPlaceholderCached: Boolean
) : DrawableSpec() {

    @JvmField
    val drawable: Drawable
    @JvmField
    val request: ImageRequest
    @JvmField
    val dataSource: Int
    @JvmField
    val memoryCacheKey: MemoryCache.Key?
    @JvmField
    val diskCacheKey: String?
    @JvmField
    val isSampled: Boolean
    @JvmField
    val isPlaceholderCached: Boolean

    override fun getDrawable(): Drawable {
        return drawable
    }

    override fun getSpec(): ImageRequest {
        return request
    }

    /**
     * Equality is by value over every field. Drawable and request use their own equals, so this
     * check is only as strict as those types make it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CachedDrawableResult) {
            return ((drawable == other.drawable) && (request == other.request) && (dataSource == other.dataSource) && (memoryCacheKey == other.memoryCacheKey) && (diskCacheKey == other.diskCacheKey) && (isSampled == other.isSampled) && (isPlaceholderCached == other.isPlaceholderCached))
        }
        return false
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        // dataSource is hashed through IntHasher. A missing cache key adds 0, which matches
        // equals, where two nulls compare equal.
        result = 31 * result + IntHasher.hashCodeOf(dataSource)
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + (isSampled.hashCode())
        result = 31 * result + (isPlaceholderCached.hashCode())
        return result
    }

    init {
        this.drawable = drawable
        this.request = request
        this.dataSource = dataSource
        this.memoryCacheKey = memoryCacheKey
        this.diskCacheKey = diskCacheKey
        this.isSampled = isSampled
        this.isPlaceholderCached = isPlaceholderCached
    }
}
