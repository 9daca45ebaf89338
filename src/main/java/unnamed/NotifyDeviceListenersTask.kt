/*
 * Delivers a device notification to every listener registered on HealthDeviceProxy, holding
 * proxy.mutex while it reads and walks the listener list.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

class NotifyDeviceListenersTask(
    private val devId: String,
    private val notifyType: Int,
    private val json: String
) {
    suspend operator fun invoke() {
        val proxy = HealthDeviceProxy
        val dev = devId
        val type = notifyType
        val data = json
        // Holding the lock keeps registration changes under the same mutex from running during
        // delivery.
        proxy.mutex.withLock {
            // Only the value from maskSecret(4, dev) is logged, and the listeners still get the
            // raw devId.
            val safeId = DnsCacheHelper.maskSecret(4, dev)
            val safeList = proxy.listeners
            AppLogger.logInfo("HealthDeviceProxy", "onNotify, devId: $safeId, notifyType: $type, listenerCount: ${safeList.size}")
            if (safeList.isEmpty()) {
                AppLogger.logError("HealthDeviceProxy", "onNotify: listener list is empty, cannot deliver notification")
                // With no listeners, the notification is dropped after an error log.
                return@withLock
            }
            safeList.forEach { listener ->
                try {
                    listener.onNotify(dev, type, data)
                } catch (e: Exception) {
                    AppLogger.logDebug("HealthDeviceProxy", "onNotify callback error: ${e.message}")
                }
            }
        }
    }
}
