package unnamed

/**
 * The plugin a React Native jump asks for (RnContainerCheckViewModel builds it from the plugin
 * handle; RnPluginLogic adds the store's size, local name and the installed bundle's path).
 */
data class PluginInfo(
    val pluginId: String,
    val realVersion: Long = 0L,
    val localPath: String? = null,
    val packageName: String? = null,
    val path: String? = null,
    val size: Long? = null,
    val localPluginName: String? = null,
) {
    /** The plugin number in the plugin store. */
    val rnPluginName: String? get() = packageName
    val name: String get() = pluginId
    val fileSize: Long? get() = size
}
