/*
 * Suspending wrapper that calls HealthDeviceProxy.releaseDevices() when invoked.
 */
package unnamed

class ReleaseDevicesTask {
    suspend operator fun invoke() {
        HealthDeviceProxy.releaseDevices()
    }
}
