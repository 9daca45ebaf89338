/*
 * Unbinds the wear service and returns true, or logs the exception and returns false.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceBinder

class UnbindHealthServiceTask {
    suspend operator fun invoke(): Boolean = try {
        ServiceBinder.getInstance()
            .unbindWearService(AppContextHolder.context())
        true
    } catch (e: Exception) {
        StringBuilder().apply {
            append("unBindHealthService error:")
            val result = ErrorMessages.appendExceptionMessage(e, this)
            AppLogger.logInfo("HealthDeviceProxy", result.toString())
        }
        false
    }
}
