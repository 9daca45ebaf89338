/*
 * On a blood pressure project click, fetches the calibration validity and logs it as JSON. It then
 * opens the RN container screen with a page path chosen from the calibration status, plus the
 * project and user IDs.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo

suspend fun BpProjectDetailClickHandler(projectId: String) {
    val bpCalibValidityInfo = BpCalibRepository.instance.fetchValidityInfo(BpCalibValidityInfo())
    // A serialization failure is logged and yields null, so a logging problem never stops the
    // navigation.
    val bpCalibValidityInfoJson = try {
        val adapter = JsonUtil.jsonMapper().adapter(BpCalibValidityInfo::class.java)
        adapter.toJson(bpCalibValidityInfo)
    } catch (e: Exception) {
        AppLogger.logError(
            "HnJsonUtil",
            ErrorMessageUtil.appendError(e, StringBuilder("toJson Exception:"), ' ', BpCalibValidityInfo::class.java)
        )
        null
    }
    AppLogger.logInfo("HomeBpProjectLogic", "onClickBpProjectDetailForDemo, bpCalibValidityInfo = $bpCalibValidityInfoJson")
    // A null result or a bpCalibStatus of 0 leads to the no-calibration screen; any other status,
    // for example 1, opens the charts screen.
    val routerPath = if (bpCalibValidityInfo != null) {
        if (bpCalibValidityInfo.bpCalibStatus != 0) {
            "rn://bloodpressure/bloodPressureChartsScreen"
        } else {
            "rn://bloodpressure/bloodPressureNoCalibScreen"
        }
    } else {
        "rn://bloodpressure/bloodPressureNoCalibScreen"
    }
    Router.build("/rn_container_module/rn_container_activity").let { postcard ->
        postcard.bundle.putString("pagePath", routerPath)
        postcard.bundle.putString("projectId", projectId)
        // A missing account user ID is sent as an empty string.
        postcard.bundle.putString("userId", HnAccountManager.getAccountModelUserId() ?: "")
        postcard.navigate(null, null)
    }
}
