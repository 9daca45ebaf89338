/*
 * Awaits HealthDeviceProxy.pendingBind, or returns null at once when none is set.
 */
package unnamed

class AwaitPendingBindTask {
    suspend operator fun invoke(): Boolean? = HealthDeviceProxy.pendingBind?.await()
}
