/*
 * When invoked, removes configKey from configManager's params cache, returning the removal result.
 */
package unnamed

internal class ConfigRemoveAction(
    private val configManager : RemoteConfigManager,
    private val configKey : String
) : () -> Any? {
    override fun invoke(): Any? {
        return configManager.paramsCache.remove(configKey)
    }
}
