/*
 * Binds the wear service through the shared binder and acts on the status code it returns. A
 * result of 0 releases the proxy's devices, and 2 asks the proxy to retry the bind. Any other code
 * resets the binder's status counter to 0. An exception is logged and also releases devices.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.service.HealthOpenServiceBinder
import java.util.concurrent.atomic.AtomicInteger

class BindWearServiceTask {
    fun run() {
        try {
            val bindResult: Int = HealthOpenServiceBinder.getInstance().bindWearService(AppContextHolder.get())
            AppLogger.logInfo("HealthDeviceProxy", "bindStateService result:$bindResult")
            if (bindResult == 0) {
                HealthDeviceProxy.releaseDevices()
            } else if (bindResult != 2) {
                AppLogger.logInfo("HealthDeviceProxy", "bindStateService result invalidate")
                // Reset the binder's private status flag via reflection
                var serviceBinderStatusField = HealthOpenServiceBinder::class.java.getDeclaredField("mServiceBinderStatus")
                serviceBinderStatusField.isAccessible = true
                (serviceBinderStatusField.get(HealthOpenServiceBinder.getInstance()) as AtomicInteger).set(0)
            } else {
                HealthDeviceProxy.retryBind(HealthDeviceProxy)
            }
        } catch (e: Exception) {
            // A throwing bind ends in the same release as result 0, and so does a failed
            // reflective lookup in the else-if branch.
            AppLogger.logInfo("HealthDeviceProxy", StringHelper.appendExceptionMessage(e, StringBuilder("bindStateService error:")))
            HealthDeviceProxy.releaseDevices()
        }
    }
}
