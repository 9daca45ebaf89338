/*
 * Suspending wrapper that calls HealthDeviceProxy.refreshDevices() when invoked.
 */
package unnamed

class RefreshDevicesTask {
    suspend operator fun invoke() {
        HealthDeviceProxy.refreshDevices()
    }
}
