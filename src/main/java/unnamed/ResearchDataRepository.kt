/*
 * Reads heart-rate and blood-pressure records from ResearchDataBase by time range or as monthly
 * counts, and updates one blood-pressure record's activity and symptom. Range bounds arrive as
 * strings and are parsed to Long, so non-numeric input throws NumberFormatException. Each reader
 * returns an empty list when the database or DAO is null or no rows match. The range readers copy
 * rows into HeartRateDataEntity and NormalBloodPressureDataEntity.
 */
package unnamed

import com.dorbebex.research.library.db.module.device.entity.HeartRateDataEntity
import com.dorbebex.research.library.db.module.device.entity.NormalBloodPressureDataEntity
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.BPMonthDataEntity

class ResearchDataRepository {
    //获取心率数据
    suspend fun getHeartRateData(
        startTime: String, endTime: String
    ): List<HeartRateDataEntity> {
        AppLogger.logInfo(
            TAG, "getHeartRateData, startTime=$startTime, endTime=$endTime"
        )
        val data = ResearchDataBase.getInstance()?.getDCReportDao()?.getByRange(
            startTime.toLong(), endTime.toLong()
        )
        if (data.isNullOrEmpty()) {
            return ArrayList()
        }
        AppLogger.logInfo(TAG, "getHeartRateData, data.size=${data.size}")
        // Only the device id, start time and the three rate fields are copied, passed positionally
        // in HeartRateDataEntity constructor order.
        return data.map {
            HeartRateDataEntity(
                it.deviceId,
                it.startTime,
                it.sleepDcRate,
                it.wakeDcRate,
                it.dayDcRate
            )
        }
    }

    suspend fun getNormalBpData(
        startTime: String, endTime: String
    ): List<NormalBloodPressureDataEntity> {
        AppLogger.logInfo(
            TAG, "getNormalBPData, startTime=$startTime, endTime=$endTime"
        )
        val data = ResearchDataBase.getInstance()?.getNormalBPDao()?.getEntitiesInRange(
            startTime.toLong(), endTime.toLong()
        )
        if (data.isNullOrEmpty()) {
            return ArrayList()
        }
        AppLogger.logInfo(TAG, "getNormalBPData, data.size=${data.size}")
        return data.map {
            // Arguments are positional and must follow the NormalBloodPressureDataEntity
            // constructor order.
            NormalBloodPressureDataEntity(
                it.deviceId,
                it.startTime,
                it.measureType,
                it.highPressure,
                it.lowPressure,
                it.pulse,
                it.activity,
                it.symptom,
                it.resultType,
                it.planType,
                it.hasECG,
                it.calibrationState,
                it.scene
            )
        }
    }

    suspend fun getNormalBpListByMonth(): List<BPMonthDataEntity> {
        AppLogger.logInfo(
            TAG, "getNormalBPListByMonth "
        )
        val data = ResearchDataBase.getInstance()?.getNormalBPDao()?.countByMonth()
        if (data.isNullOrEmpty()) {
            return ArrayList()
        }
        AppLogger.logInfo(TAG, "getNormalBPListByMonth, data.size=${data.size}")
        // Monthly rows from countByMonth are returned without mapping.
        return data
    }

    companion object {
        private const val TAG: String = "ResearchDataRepository_TAG"
        /**
         * Callable without an instance; it targets the row whose start time equals startTime, and
         * the remark is stored but not logged.
         */
        fun updateNormalBpData(
            activity: Int, symptom: Int, startTime: String?, remark: String
        ) {
            AppLogger.logInfo(
                TAG, "updateNormalBPData, activity=$activity, symptom=$symptom ,startTime=$startTime"
            )
                // When getInstance or getNormalBPDao returns null, the arguments are not
                // evaluated; otherwise parseLong throws NumberFormatException for a null or
                // non-numeric startTime.
                ResearchDataBase.getInstance()?.getNormalBPDao()?.updateActivityAndSymptom(
                    activity, symptom, java.lang.Long.parseLong(startTime), remark
                )
        }
    }
}
