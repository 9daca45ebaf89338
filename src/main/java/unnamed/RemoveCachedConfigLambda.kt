/*
 * Drops configKey from timestampCache and returns the removed value, or null when there was none.
 */
package unnamed

class RemoveCachedConfigLambda(
    private val configManager: ConfigManager,
    private val configKey: String
) : () -> Long? {
    override fun invoke(): Long? = configManager.timestampCache.remove(configKey)
}
