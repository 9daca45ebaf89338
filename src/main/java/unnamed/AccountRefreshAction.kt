/*
 * Suspending entry point that only delegates a refresh to HealthDeviceProxy.
 */
package unnamed

object AccountRefreshAction {
    suspend fun refresh() {
        HealthDeviceProxy.refresh()
    }
}
