/*
 * Failure callback for a health-sample query. It logs the error and then resumes the suspended
 * caller with an empty list rather than an exception, so the caller sees a failure as no samples.
 */
package unnamed

import com.hihonor.mcs.fitness.health.data.SampleRecord
import com.hihonor.mcs.fitness.health.exception.HealthKitException
import com.hihonor.mcs.fitness.health.task.OnFailureListener
import kotlinx.coroutines.CancellableContinuation

class HealthSamplesFailureListener(val continuation: CancellableContinuation<List<SampleRecord>>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Any exception other than HealthKitException is logged without an error code.
        val healthKitException = exception as? HealthKitException
        AppLogger.logInfo("RnUtil_TAG", "errorCode ${healthKitException?.errorCode}, errorMsg ${exception.message}")
        // Skips a continuation that is already cancelled or completed, since a second resume of a
        // completed one throws.
        if (continuation.isActive) {
            val safeDefaultList: List<SampleRecord> = ArrayList()
            continuation.resumeWith(Result.success(safeDefaultList))
        }
    }
}
