/*
 * Supplies a new LruCache holding at most 16 entries on each invocation.
 */
package unnamed

import android.util.LruCache

object LruCacheFactory : () -> LruCache<Any, Any> {
    private const val DEFAULT_CACHE_SIZE = 16

    override fun invoke(): LruCache<Any, Any> {
        return LruCache(DEFAULT_CACHE_SIZE)
    }
}
