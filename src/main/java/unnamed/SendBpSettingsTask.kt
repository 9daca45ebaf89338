/*
 * Sends a blood-pressure settings query to a device through HealthDeviceProxy and parses the reply
 * into BpSettingsInfo. data is serialized to JSON with Moshi. If the first send returns null, the
 * command is retried once on a connected device, unless it expects no result data or
 * recordFailedDevice returns non-null. Every failure path returns null, and serialization and
 * parsing exceptions are logged rather than thrown.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.BpSettingsInfo
import com.dorbebex.research.deviceservice.protocol.QueryBpMeasureSettings

class SendBpSettingsTask(private val deviceId: String, val data: QueryBpMeasureSettings) {
    suspend fun run(): BpSettingsInfo? {
        val self = HealthDeviceProxy.instance
        // The two tlv names give the request and reply layouts; the reply layout is reused when
        // parsing.
        val requestCmd = CommandParams(
            deviceId,
            65,
            2,
            "tlv_bp_settings_req",
            "tlv_bp_settings_data"
        )
        // A serialization failure still sends the command, with a null payload.
        val json: String? = try {
            HnJsonUtil.moshi.adapter(QueryBpMeasureSettings::class.java).toJson(data)
        } catch (e: Exception) {
            AppLogger.logException(
                "HnJsonUtil",
                ErrorMessages.withType(e, StringBuilder("toJson Exception:"), ' ', QueryBpMeasureSettings::class.java)
            )
            null
        }
        var response: Response<String>? = self.sendCommand(requestCmd, json)
        var finalResponse: Response<String>? = response
        if (response == null) {
            // A command flagged noResultData takes a null response as final, with no retry.
            if (requestCmd.noResultData) {
                finalResponse = null
            } else {
                // A non-null result here ends the attempt; otherwise the first connected device
                // found gets one more try.
                if (self.recordFailedDevice(requestCmd.deviceId) != null) {
                    AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
                    finalResponse = null
                } else {
                    val reConnDevice: Device? = self.findConnectedDevice()
                    AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
                    if (reConnDevice != null) {
                        // Copies every field of the original command except the device id.
                        val reconnCmd = CommandParams(
                            reConnDevice.id,
                            requestCmd.serviceId,
                            requestCmd.cmdId,
                            requestCmd.xmlInputFile,
                            requestCmd.xmlOutputFile,
                            requestCmd.isDirectPassParam,
                            requestCmd.isSendEmpty
                        )
                        // There is only one retry; a null here falls through to the null-response
                        // log.
                        response = self.sendCommand(reconnCmd, json)
                        finalResponse = response
                    } else {
                        AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
                        finalResponse = null
                    }
                }
            }
        }
        if (finalResponse == null) {
            AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
        } else {
            // Parsed with the original command's output layout, which the retry command shares.
            var dataStr: String? = self.parseResponse(finalResponse, requestCmd.xmlOutputFile)
            try {
                // A parse exception is logged and falls through to return null.
                return HnJsonUtil.moshi.adapter(BpSettingsInfo::class.java).fromJson(dataStr)
            } catch (e: Exception) {
                AppLogger.logException(
                    "HnJsonUtil",
                    ExceptionText.append(
                        e,
                        LogHelper.logAndBuild(
                            "HnJsonUtil",
                            LogHelper.concat("fromJson json:", dataStr),
                            arrayOf<Any>(),
                            "fromJson Exception:"
                        )
                    )
                )
            }
        }
        return null
    }
}
