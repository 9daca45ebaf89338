/*
 * Each call starts a background sync task on a new IO-dispatcher scope that no caller holds or
 * cancels.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object IoLaunchAction: Function0<Unit> {
    override fun invoke(): Unit {
        PluginManager.javaClass
        CoroutineScope(Dispatchers.IO).launch {
            BackgroundSyncTask().run()
        }
    }
}
