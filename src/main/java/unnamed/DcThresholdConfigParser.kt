package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the DC threshold limits from the config keys and launches an IO task when both limits are positive.
 */
object DcThresholdConfigParser : Function1<Map<String, Any?>, Unit> {

    override fun invoke(configKeys: Map<String, Any?>) {
        val txsThreshold = configKeys["dcThreshold"] as? Map<*, *>
        // A limit that is not a numeric string falls back to -1.
        val lowerLimit = (txsThreshold?.get("dcLowerLimit") as? String)?.toFloatOrNull() ?: -1f
        val upperLimit = (txsThreshold?.get("dcUpperLimit") as? String)?.toFloatOrNull() ?: -1.0f
        // A missing dcThreshold map or limit falls back to -1, so the task starts only when both
        // limits are present and above zero.
        if (lowerLimit > 0f && upperLimit > 0.0f) {
            CoroutineScope(Dispatchers.IO).launch { DcCalibrationAction(upperLimit, lowerLimit)() }
        }
    }
}
