/*
 * Serializes a JoinResearchInfo to JSON, sends it to a device through HealthDeviceProxy with fixed
 * command parameters, and parses the reply into a QueryResult. When no response comes back, it
 * retries once on a newly connected device. If serialization fails, the command is sent with null
 * input; a missing response or a parse failure yields null.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.JoinResearchInfo
import com.dorbebex.research.deviceservice.protocol.QueryResult

internal suspend fun universalSendCommand(
    deviceId: String,
    param: JoinResearchInfo
): QueryResult? {
    val proxy = HealthDeviceProxy.instance
    // The retry below rebuilds these same values and changes only the device id.
    val params = CommandParams(
        deviceId,
        64.toByte(),
        3.toByte(),
        "tlv_4003",
        "tlv_result"
    )
    // Serialization failure does not stop the send; the command goes out with a null input string.
    val in4003Str: String? = try {
        val adapter = JsonUtil.getParser().adapter(JoinResearchInfo::class.java)
        adapter.toJson(param)
    } catch (e: Exception) {
        AppLogger.logDebug(
            "HnJsonUtil",
            ExceptionText.build(e, StringBuilder("toJson Exception:"), ' ', JoinResearchInfo::class.java)
        )
        null
    }
    var response: Response<String>? = HealthDeviceProxy.sendDeviceCmd(params, in4003Str)
    // Without a response, retry once on a newly connected device unless this device is recorded as failed
    if (response == null && !params.noResultData) {
        // A recorded failed device suppresses the retry, so the response stays null.
        if (HealthDeviceProxy.getFailedDevice(proxy, params.deviceId) != null) {
            AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
        } else {
            // The retry targets whatever device getNewConnectedDevice returns, which may differ
            // from deviceId.
            val device: Device? = proxy.getNewConnectedDevice()
            AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
            if (device != null) {
                val retryParams = CommandParams(
                    device.id,
                    params.serviceId,
                    params.cmdId,
                    params.xmlInputFile,
                    params.xmlOutputFile,
                    params.isDirectPassParam,
                    params.isSendEmpty
                )
                response = HealthDeviceProxy.sendDeviceCmd(retryParams, in4003Str)
            } else {
                AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
            }
        }
    }
    // The response is null here when both attempts fail, when the retry is skipped, or when
    // noResultData is set.
    if (response == null) {
        AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
        return null
    }

    // The original params' output file is used even after a retry, since the retry copied the same
    // value.
    val jsonStr = HealthDeviceProxy.dealResponseAndGetJson(proxy, response, params.xmlOutputFile)
    return try {
        val adapter = JsonUtil.getParser().adapter(QueryResult::class.java)
        adapter.fromJson(jsonStr)
    } catch (e: Exception) {
        AppLogger.logDebug(
            "HnJsonUtil",
            ExceptionText.appendErrorMessage(
                e,
                LogText.logAndBuild(
                    "HnJsonUtil",
                    LogText.concat("fromJson json:", jsonStr),
                    arrayOf<Any?>(),
                    "fromJson Exception:"
                )
            )
        )
        null
    }
}
