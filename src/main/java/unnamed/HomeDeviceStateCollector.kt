/*
 * Emits into HomeDeviceState's flow whether the proxy finds a connected device. Both "no device
 * found" and a device with connected unset give false.
 */
package unnamed

class HomeDeviceStateCollector {

    suspend fun collect() {
        if (hasConnectedDevices()) {
            AppLogger.logInfo("HomeTabFragment", "has connected devices")
            HomeDeviceState.hasConnectedDeviceFlow.emit(true)
        } else {
            HomeDeviceState.hasConnectedDeviceFlow.emit(false)
        }
    }

    private suspend fun hasConnectedDevices(): Boolean {
        val device = HealthDeviceProxy.instance.findConnectedDevice()
        return device?.connected ?: false
    }
}
