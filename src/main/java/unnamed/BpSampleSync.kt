package unnamed

import com.hihonor.mcs.fitness.health.HealthKit
import com.hihonor.mcs.fitness.health.datastore.QueryRequest

/** The data type of the health app's blood-pressure samples (BloodPressureFieldDefinitions). */
private const val BLOOD_PRESSURE_TYPE = 15

/**
 * Pulls the watch's blood-pressure samples from the health app's store into the research
 * database: those after the last cloud sample (startTime, seconds) up to endTime (milliseconds),
 * oldest first; BloodPressureQueryListener stores them.
 */
fun throttle(startTime: Long, endTime: Long) {
    val request = QueryRequest(BLOOD_PRESSURE_TYPE, startTime * 1000 + 1, endTime)
    request.setOrderBy(1)
    HealthKit.getDataStoreClient(AppContextHolder.getContext())
        .querySampleData(McsHelper.createSignInAccount(), request)
        .addOnSuccessListener(BloodPressureQueryListener(startTime, endTime))
}
