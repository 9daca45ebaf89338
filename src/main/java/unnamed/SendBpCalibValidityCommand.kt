/*
 * Sends a Bp Calib Validity request to a device and decodes the reply. The info is serialized with
 * Moshi and sent through HealthDeviceProxy as service 65, command 11. The response is then parsed
 * back using the output name from the params. A missing response triggers at most one resend, to a
 * newly connected device. Every failure, whether in serializing, sending or parsing, is logged and
 * yields null.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo

/**
 * Sends Bp Calib Validity command to the device.
 */
suspend fun sendBpCalibValidityCommand(
    deviceId: String, bpCalibValidityInfo: BpCalibValidityInfo?
): BpCalibValidityInfo? {
    val commandParams: CommandParams =
        CommandParams(
            deviceId,
            65.toByte(),
            11.toByte(),
            "tlv_bp_calib_validity_req",
            "tlv_bp_calib_validity_info",
            isSendEmpty = true
        )
    // A failed serialization leaves json null, but the command is still sent with it.
    val json: String? = try {
        val adapter = HnJsonUtil.moshi.adapter(BpCalibValidityInfo::class.java)
        adapter.toJson(bpCalibValidityInfo)
    } catch (e: Exception) {
        AppLogger.logFailure("HnJsonUtil", "toJson Exception:${e.message} ${BpCalibValidityInfo::class.java}")
        null
    }
    // On failure the command is resent once to a newly connected device, if there is one
    val response: Response<String>? = HealthDeviceProxy.commonSendDeviceCmd(commandParams, json)
        ?: when {
            // No resend happens when the params mark noResultData or when a failed-device record
            // already exists for this device id; both cases give null.
            commandParams.noResultData -> null
            HealthDeviceProxy.getFailedDeviceRecord(commandParams.deviceId) != null -> {
                AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
                null
            }
            else -> {
                val device: Device? = HealthDeviceProxy.getNewConnectedDevice()
                AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
                if (device != null) {
                    // The retry copies every setting except the device id, which is replaced by
                    // the new device's id.
                    val retryParams = CommandParams(
                        device.id,
                        commandParams.serviceId,
                        commandParams.cmdId,
                        commandParams.xmlInputFile,
                        commandParams.xmlOutputFile,
                        commandParams.isDirectPassParam,
                        commandParams.isSendEmpty
                    )
                    HealthDeviceProxy.commonSendDeviceCmd(retryParams, json)
                } else {
                    AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
                    null
                }
            }
        }
    if (response == null) {
        AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
        return null
    }
    // The original params' output name is used here; the retry copy carries the same value, so
    // both paths parse the same way.
    val responseJson = HealthDeviceProxy.parseResponse(response, commandParams.xmlOutputFile)
    return try {
        val adapter = HnJsonUtil.moshi.adapter(BpCalibValidityInfo::class.java)
        adapter.fromJson(responseJson)
    } catch (e: Exception) {
        AppLogger.logFailure("HnJsonUtil", "fromJson json:$responseJson")
        AppLogger.logFailure("HnJsonUtil", "fromJson Exception:${e.message}")
        null
    }
}
