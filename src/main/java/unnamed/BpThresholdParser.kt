/*
 * Reads the "commonBpThreshold" sub-map from a configuration map, copies its ten upper limits onto
 * a BpCommonJudgeParam, wraps that in a BpJudgeParamInfo and passes it to BpJudgeCoroutine on the
 * IO dispatcher. The object is itself a function from Any? to Any, so it can be handed over as a
 * callback; it always returns Unit, and the launched work runs after invoke has returned.
 */
package unnamed

import com.dorbebex.research.deviceservice.protocol.BpJudgeParamInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BpThresholdParser : (Any?) -> Any {

    override fun invoke(configKeys: Any?): Any {
        // Unchecked cast: a null or non-map argument makes invoke throw before anything is logged.
        val configKeysList = configKeys as Map<String, Any?>
        AppLogger.logInfo("DeviceServiceManager", "BLOOD_PRESSURE_THRESHOLD succcess")
        val commonJudgeParam = BpJudgeParamInfo.BpCommonJudgeParam()
        val commonbpThreshold = configKeysList.get("commonBpThreshold")
        // When the entry is missing, only a log line is written and no coroutine is launched.
        if (commonbpThreshold == null) {
            AppLogger.logInfo("DeviceServiceManager", "commonbpThreshold is null!!!")
        } else {
            val thresholdData = commonbpThreshold as Map<String, Any?>
            // Every limit follows this pattern: a missing key leaves the field null, a non-String
            // value throws ClassCastException, a non-numeric string throws NumberFormatException,
            // and a decimal is truncated, so "139.9" becomes 139.
            val upperSbp: String? =
                thresholdData["bp_normal_sbp_upper_limit"] as String?
            commonJudgeParam.sbpUpperLimit =
                upperSbp?.toDouble()?.toInt()
            val upperDbp: String? =
                thresholdData["bp_normal_dbp_upper_limit"] as String?
            commonJudgeParam.dbpUpperLimit =
                upperDbp?.toDouble()?.toInt()
            val highSbp: String? =
                thresholdData["bp_normal_high_sbp_upper_limit"] as String?
            commonJudgeParam.highSbpUpperLimit =
                highSbp?.toDouble()?.toInt()
            val highDbp: String? =
                thresholdData["bp_normal_high_dbp_upper_limit"] as String?
            commonJudgeParam.highDbpUpperLimit =
                highDbp?.toDouble()?.toInt()
            val highLightSbp: String? =
                thresholdData["bp_high_light_sbp_upper_limit"] as String?
            commonJudgeParam.highLightSbpUpperLimit =
                highLightSbp?.toDouble()?.toInt()
            val highLightDbp: String? =
                thresholdData["bp_high_light_dbp_upper_limit"] as String?
            commonJudgeParam.highLightDbpUpperLimit =
                highLightDbp?.toDouble()?.toInt()
            val highMediumSbp: String? =
                thresholdData["bp_high_medium_sbp_upper_limit"] as String?
            commonJudgeParam.highMediumSbpUpperLimit =
                highMediumSbp?.toDouble()?.toInt()
            val highMediumDbp: String? =
                thresholdData["bp_high_medium_dbp_upper_limit"] as String?
            commonJudgeParam.highMediumDbpUpperLimit =
                highMediumDbp?.toDouble()?.toInt()
            val lowSbp: String? =
                thresholdData["bp_low_sbp_upper_limit"] as String?
            commonJudgeParam.lowSbpUpperLimit =
                lowSbp?.toDouble()?.toInt()
            val lowDbp: String? =
                thresholdData["bp_low_dbp_upper_limit"] as String?
            commonJudgeParam.lowDbpUpperLimit =
                lowDbp?.toDouble()?.toInt()
            val bpParam = BpJudgeParamInfo()
            bpParam.commonJudgeParam = commonJudgeParam
            // The scope is created here and not kept, so nothing can cancel or await this job.
            CoroutineScope(Dispatchers.IO).launch { BpJudgeCoroutine(bpParam) }
        }
        return Unit
    }
}
