/*
 * Registering a plugin handle replaces any earlier handle with the same module name in
 * ProviderRegistry.handlers instead of adding a duplicate; init only logs.
 */
package unnamed

import android.content.Context

class HnRnContainerService : StateListenable {
    override fun init(context: Context) {
        AppLogger.logInfo("HnRnContainerService", "init()")
    }

    override fun registerListener(pluginHandle: PluginHandle) {
        val moduleName = pluginHandle.moduleName
        AppLogger.logInfo("HnRnContainerService", "registerModule(), pluginName=${moduleName}")
        // 注册新模块前，先将旧模块移除
        ProviderRegistry.handlers.removeIf({ provider -> provider.moduleName == pluginHandle.moduleName })
        // Adding after the removal keeps the new handle from being removed by its own name match.
        ProviderRegistry.handlers.add(pluginHandle)
    }
}
