/*
 * Coroutine body that emits true to the connect-check events, runs two device syncs in order, and
 * preloads the cache only when the current device has a URL.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class OpenDeviceUrlLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CheckDeviceConnectManager._events.emit(true)
        DeviceServiceManager.syncJoinResearchStatus()
        DeviceServiceManager.syncDeviceDcRateData()

        HealthDeviceProxy.device?.url?.let { url ->
            DeviceServiceManager.preloadCache(AppContextHolder.getContext(), url)
        }
    }

}
