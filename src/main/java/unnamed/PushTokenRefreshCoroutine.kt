/*
 * Syncs the unread message count first, then starts a push token fetch without waiting for it to
 * finish.
 */
package unnamed

import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.push.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushTokenRefreshCoroutine {
    suspend fun run() {
        MessageCenterManager.syncMessageUnreadCount()
        val pushManager = PushManager.instance
        AppLogger.logDebug("PushManager", "refreshPushToken")
        // Token refresh runs detached on the IO dispatcher
        CoroutineScope(Dispatchers.IO).launch {
            // Because this scope is new and never joined, run returns before the fetch completes,
            // and cancelling the caller does not cancel it.
            pushManager.fetchPushToken()
        }
    }
}
