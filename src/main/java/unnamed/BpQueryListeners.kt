package unnamed

import com.hihonor.mcs.fitness.health.data.SampleData
import com.hihonor.mcs.fitness.health.data.SampleRecord
import com.hihonor.mcs.fitness.health.datastore.QueryRequest
import com.hihonor.mcs.fitness.health.datastore.QueryResponse
import com.hihonor.mcs.fitness.health.task.OnFailureListener
import com.hihonor.mcs.fitness.health.task.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation

/** A page of the health kit's samples for HnResearchBloodPressureModule's query; an empty page when it has none. */
class QuerySuccessListener(
    private val request: QueryRequest,
    private val continuation: CancellableContinuation<List<SampleData>>,
) : OnSuccessListener {
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val samples = (result as? QueryResponse<SampleData>)?.dataList.orEmpty()
        AppLogger.logInfo("RnUtil_TAG", "querySampleData size ${samples.size}")
        if (continuation.isActive) continuation.resumeWith(Result.success(samples))
    }
}

/** The records' counterpart of QuerySuccessListener. */
class QueryRecordSuccessListener(
    private val request: QueryRequest,
    private val continuation: CancellableContinuation<List<SampleRecord>>,
) : OnSuccessListener {
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val records = (result as? QueryResponse<SampleRecord>)?.dataList.orEmpty()
        AppLogger.logInfo("RnUtil_TAG", "querySampleRecord size ${records.size}")
        if (continuation.isActive) continuation.resumeWith(Result.success(records))
    }
}

/** A failed sample query answers an empty list, as HealthSamplesFailureListener does for records. */
class QueryFailureListener(private val continuation: CancellableContinuation<List<SampleData>>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        AppLogger.logInfo("RnUtil_TAG", "querySampleData failed: ${exception.message}")
        if (continuation.isActive) continuation.resumeWith(Result.success(emptyList()))
    }
}
