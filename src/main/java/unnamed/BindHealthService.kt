/*
 * Binds the wear service on the IO dispatcher and reports success as a Boolean. Before binding, it
 * reads the binder's private status counter through reflection. Any exception is logged and turned
 * into false, so callers never see a throw.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceBinder
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class BindHealthService {
    suspend operator fun invoke(scope: CoroutineScope): Boolean = try {
        // The async job runs on Dispatchers.IO, and invoke suspends on await until that job has
        // finished binding.
        val deferred = scope.async(Dispatchers.IO) {
            try {
                // Reset the binder's private status unless it is 2, so that binding runs again
                val statusField = ServiceBinder::class.java.getDeclaredField("mServiceBinderStatus")
                statusField.isAccessible = true
                val binderStatus = statusField.get(ServiceBinder.getInstance()) as AtomicInteger
                // A status of 2 is left untouched, and any other value such as 1 becomes 0.
                if (binderStatus.get() != 2) {
                    binderStatus.set(0)
                }
                ServiceBinder.getInstance().bindWearService(AppContextHolder.context())
                AppLogger.logInfo("HealthDeviceProxy", "bindHealthService success,ServiceBinder")
                true
            } catch (e: Exception) {
                StringBuilder().apply {
                    append("bindHealthService error:")
                    // Logs "bindHealthService error:" plus the exception's message, then the job
                    // yields false.
                    val result = ErrorMessages.appendExceptionMessage(e, this)
                    AppLogger.logInfo("HealthDeviceProxy", result.toString())
                }
                false
            }
        }
        deferred.await()
    } catch (e: Exception) {
        false
    }
}
