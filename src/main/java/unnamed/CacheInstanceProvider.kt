/*
 * Lazily creates one process-wide CacheStoreImpl rooted at the context's cache directory and
 * returns it on every call. The lock on CacheStoreHolder makes concurrent first calls build the
 * store only once.
 */
package unnamed

import kotlin.io.c

class CacheInstanceProvider(
    private val settings: ImageCacheSetup.Builder,
) : () -> CacheStoreImpl {

    override fun invoke(): CacheStoreImpl = synchronized(CacheStoreHolder) {
        var instance = CacheStoreHolder.instance

        if (instance == null) {
            // Create and set the new instance.
            val builder = CacheStore.Builder()
            val cacheDir = settings.context.cacheDir
            cacheDir.mkdirs()
            builder.directory = CachePath.fromFile(cacheDir.c())
            instance = builder.build()
            CacheStoreHolder.instance = instance
        }

        instance
    }
}
