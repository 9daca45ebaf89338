/*
 * Builds a lazy message naming a startup task served from cache.
 */
package unnamed

object StartupCachedMessage {
    operator fun invoke(startup: StartupTask<*>): () -> Any {
        return { "${startup::class.java.simpleName} was completed, result from cache." }
    }
}
