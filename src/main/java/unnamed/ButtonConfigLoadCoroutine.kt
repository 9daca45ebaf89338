/*
 * Fetches a user's button settings off the main thread, then saves each entry and publishes it to
 * one of two ConfigSyncService streams. The stream is chosen by whether projectId is set.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserButtonConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ButtonConfigLoadCoroutine(
    private val userButtonConfig: UserButtonConfig,
    private val projectId: String?,
    private val from: Int
) {

    suspend fun invokeSuspend() {
        // The fetch runs on the IO dispatcher, while saving and emitting resume on the caller's
        // dispatcher.
        val buttonConfigList = withContext(Dispatchers.IO) {
            fetchUserButtonConfig(userButtonConfig)
        }

        // A null result still emits once, with a null payload tagged with from, but an empty list
        // emits nothing.
        if (buttonConfigList == null) {
            // isNullOrEmpty treats "" like null, so both route to the switch-query stream.
            if (projectId.isNullOrEmpty()) {
                ConfigSyncService._switchQueryRequests.emit(Pair(from, null))
            } else {
                ConfigSyncService._buttonConfigPairs.emit(Pair(from, null))
            }
        } else {
            for (config in buttonConfigList) {
                // Each entry is saved before its pair is emitted.
                ConfigSyncService.saveConfig(config, from)
                if (projectId.isNullOrEmpty()) {
                    ConfigSyncService._switchQueryRequests.emit(Pair(from, Pair(config.buttonId, config.buttonValue)))
                } else {
                    ConfigSyncService._buttonConfigPairs.emit(Pair(from, config))
                }
            }
        }
    }

}
