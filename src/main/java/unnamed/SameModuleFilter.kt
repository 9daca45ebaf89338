/*
 * Predicate that accepts plugin handles sharing the given plugin's moduleName.
 */
package unnamed

class SameModuleFilter(
    private val plugin: PluginHandle
) : (PluginHandle) -> Boolean {

    override fun invoke(candidate: PluginHandle): Boolean = candidate.moduleName == plugin.moduleName
}
