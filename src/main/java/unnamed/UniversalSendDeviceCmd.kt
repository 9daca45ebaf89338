/*
 * Sends a JoinResearchInfo request to a device as JSON over one fixed command and parses the reply
 * into a QueryResult. The command uses service 65 and command 1, with tlv_4003 and tlv_result as
 * its input and output names. If the first send returns nothing and the command expects result
 * data, it retries once on the device from waitForDevice, unless a failed record exists for the
 * original id. Serialization or parse errors are logged and turn into a null input or result.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.JoinResearchInfo
import com.dorbebex.research.deviceservice.protocol.QueryResult

suspend fun universalSendDeviceCmd(
    deviceId: String,
    openCommRequest: JoinResearchInfo
): QueryResult? {
    val commandParams = CommandParams(
        deviceId,
        65,
        1,
        "tlv_4003",
        "tlv_result"
    )
    var response: Response<String>? = null
    // If serialization fails, inputData is null and the command is still sent, with null input.
    val inputData = try {
        HnJsonUtil.moshi.adapter(JoinResearchInfo::class.java).toJson(openCommRequest)
    } catch (e: Exception) {
        Logger.logDebug(
            "HnJsonUtil",
            StringUtil.appendErrorTo(e, StringBuilder("toJson Exception:"), ' ', JoinResearchInfo::class.java)
        )
        null
    }
    val response2 = BpCalibRepository.sendDeviceCmd(commandParams, inputData)
    if (response2 == null) {
        response = null
    } else {
        response = response2
    }
    // Commands flagged noResultData are never retried, even when the response is null.
    if (response == null && !commandParams.noResultData) {
        val failedRecord = BpCalibRepository.getFailedRecord(commandParams.deviceId)
        if (failedRecord != null) {
            Logger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
        } else {
            // The retry runs only when no failed record exists for the original device and
            // waitForDevice yields a device.
            val waitForDevice = BpCalibRepository.waitForDevice()
            Logger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
            if (waitForDevice != null) {
                // The retry copies every setting of the first command but targets the waited-for
                // device's id, which may differ from the original deviceId.
                response = BpCalibRepository.sendDeviceCmd(
                    CommandParams(
                        waitForDevice.id,
                        commandParams.serviceId,
                        commandParams.cmdId,
                        commandParams.xmlInputFile,
                        commandParams.xmlOutputFile,
                        commandParams.isDirectPassParam,
                        commandParams.isSendEmpty
                    ),
                    inputData
                )
            } else {
                Logger.logInfo("HealthDeviceProxy", "No new connect device, return null")
            }
        }
    }
    if (response == null) {
        Logger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
        return null
    }
    // The reply is reduced to a JSON string using the command's output name, and that string is
    // then handed to the QueryResult adapter.
    val extractResult = BpCalibRepository.extractResult(
        response,
        commandParams.xmlOutputFile
    )
    return try {
        HnJsonUtil.moshi.adapter(QueryResult::class.java).fromJson(extractResult)
    } catch (e: Exception) {
        Logger.logDebug(
            "HnJsonUtil",
            ExceptionMessage.appendErrorMessage(
                e,
                StringConcatUtils.buildLogMessage(
                    "HnJsonUtil",
                    StringConcatUtils.concatMessage("fromJson json:", extractResult),
                    arrayOf<Any>(),
                    "fromJson Exception:"
                )
            )
        )
        null
    }
}
