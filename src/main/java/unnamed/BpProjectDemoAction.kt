/*
 * Queries blood-pressure calibration validity from the device proxy and logs it as JSON. It then
 * opens a React Native container screen chosen by the calibration status, passing the page path,
 * project id and signed-in user id as extras.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo

class BpProjectDemoAction(val projectId: String) {
    suspend fun run() {
        val bpCalibValidityInfo = HealthDeviceProxy.queryValidityInfo(BpCalibValidityInfo()) as BpCalibValidityInfo?
        val bpCalibValidityJson: String? =
            try {
                // Serialization only feeds the log line; if it throws, the JSON text is null and
                // navigation still goes ahead.
                val adapter = JsonUtil.moshi.adapter(BpCalibValidityInfo::class.java)
                adapter.toJson(bpCalibValidityInfo)
            } catch (e: Exception) {
                AppLogger.logDebug(
                    "HnJsonUtil",
                    ErrorTextBuilder.build(e, StringBuilder("toJson Exception:"), ' ', BpCalibValidityInfo::class.java)
                )
                null
            }
        AppLogger.logInfo("HomeBpProjectLogic", "onCLickAddBpProjectForDemo, bpCalibValidityInfo = $bpCalibValidityJson")
        val pagePath =
            if (bpCalibValidityInfo != null) {
                // A null result or a status of 0 picks the no-calibration page; a null status or
                // any other value, e.g. 1, picks the charts page.
                if (bpCalibValidityInfo.bpCalibStatus == null || bpCalibValidityInfo.bpCalibStatus != 0) "rn://bloodpressure/bloodPressureChartsScreen" else "rn://bloodpressure/bloodPressureNoCalibScreen"
            } else {
                "rn://bloodpressure/bloodPressureNoCalibScreen"
            }
        val postcard = RouteNavigator.build("/rn_container_module/rn_container_activity")
        postcard.extras.putString("pagePath", pagePath)
        postcard.extras.putString("projectId", projectId)
        postcard.extras.putString("userId", HnAccountManager.accountModelUserId ?: "")
        postcard.navigate(null, null)
    }
}
