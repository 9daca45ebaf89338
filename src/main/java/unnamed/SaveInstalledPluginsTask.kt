/*
 * Writes the given installed-plugin entities through the plugin DAO, doing nothing when no
 * database instance is returned.
 */
package unnamed

import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity

class SaveInstalledPluginsTask(private val plugins: List<RnInstalledPluginEntity>) {

    fun run() {
        val database = PluginDatabase.getInstance() ?: return
        database.rnInstalledPluginDao().insertAll(plugins)
    }
}
