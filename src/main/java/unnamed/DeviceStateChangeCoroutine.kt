/*
 * Stores a device's new state in the shared proxy, unless the proxy reports it unchanged, in which
 * case it only logs.
 */
package unnamed

class DeviceStateChangeCoroutine(private val devId: String, private val state: Int) {
    suspend fun run() {
        val proxy = HealthDeviceProxy.instance
        if (HealthDeviceProxy.isStateUnchanged(state, proxy, devId)) {
            AppLogger.logInfo("HealthDeviceProxy", "onStateChange state is not change")
            return
        }
        // The saved value is the resolved state, not the raw state passed in.
        val newState = HealthDeviceProxy.resolveState(state, proxy, devId)
        proxy.saveState(devId, newState)
    }
}
