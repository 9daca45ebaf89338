/*
 * Stores the given plugin entities through the plugin DAO, doing nothing when no database instance
 * exists.
 */
package unnamed

import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity

fun insertPlugins(plugins: List<PluginInfoEntity>) {
    val database =PluginDatabase.getInstance()?:return
    database.pluginInfoDao().insert(plugins)
}
