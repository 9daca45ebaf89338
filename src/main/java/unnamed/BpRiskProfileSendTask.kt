/*
 * Sends one BP risk profile request to a device and decodes the reply. send serializes the request
 * with Moshi and hands it, with fixed command parameters, to HealthDeviceProxy. On a null reply it
 * may retry once against a newly connected device, then parses the reply into BpRiskProfileInfo.
 */
package unnamed

import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.BpRiskProfileInfo
import com.dorbebex.research.deviceservice.protocol.BpRiskProfileRequest

/**
 * bp模型上报
 *
 */
class BpRiskProfileSendTask(
    private val deviceId: String,
    private val data: BpRiskProfileRequest
) {

    suspend fun send(): BpRiskProfileInfo? {
        val deviceUniProxy: HealthDeviceProxy = HealthDeviceProxy
        val commandParams: CommandParams = CommandParams(deviceId, 0x41.toByte(), 0x0D.toByte(),
            "tlv_bp_risk_profile_request", "tlv_bp_risk_profile_response")
        // A serialization failure is logged and gives null, which is still sent as the payload
        // instead of stopping the send.
        val dataJson: String? = try {
            HnJsonUtil.moshi.adapter(BpRiskProfileRequest::class.java).toJson(data)
        } catch (e: Exception) {
            AppLogger.logFailure("HnJsonUtil", "toJson Exception:${e.message} ${BpRiskProfileRequest::class.java}")
            null
        }

        var bpRiskProfileResponse = deviceUniProxy.commonSendDeviceCmd(commandParams, dataJson)
        // A retry is considered only when the reply is null and the command expects result data.
        if (bpRiskProfileResponse == null && !commandParams.noResultData) {
            // A device already recorded as failed gets no retry, so the null reply falls through
            // to the null return below.
            if (deviceUniProxy.getFailedDevice(commandParams.deviceId) != null) {
                AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
            } else {
                // Retry once on a newly connected device
                val device = deviceUniProxy.getNewConnectedDevice()
                AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
                if (device != null) {
                    // The retry copies every field except the device id and reuses the same
                    // serialized payload.
                    val retryParams = CommandParams(
                        device.id, commandParams.serviceId, commandParams.cmdId,
                        commandParams.xmlInputFile, commandParams.xmlOutputFile,
                        commandParams.isDirectPassParam, commandParams.isSendEmpty
                    )
                    bpRiskProfileResponse = deviceUniProxy.commonSendDeviceCmd(retryParams, dataJson)
                } else {
                    AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
                }
            }
        }

        return if (bpRiskProfileResponse == null) {
            AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
            null
        } else {
            // The original xmlOutputFile is used, which the retry params share; a Moshi failure
            // logs the raw JSON and returns null.
            val result = deviceUniProxy.parseResponse(bpRiskProfileResponse, commandParams.xmlOutputFile)
            try {
                HnJsonUtil.moshi.adapter(BpRiskProfileInfo::class.java).fromJson(result)
            } catch (e: Exception) {
                AppLogger.logWarn("HnJsonUtil", "fromJson json:$result")
                AppLogger.logFailure("HnJsonUtil", "fromJson Exception:${e.message}")
                null
            }
        }
    }
}
