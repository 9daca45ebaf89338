/*
 * Sends the BpJudgeParamInfo to a device as a JSON payload and decodes the device's reply into a
 * QueryResult. The payload is serialised once and reused, so a retry sends the same input. If the
 * first send returns no response, one retry goes to a newly connected device found through the
 * shared HealthDeviceProxy instance. No retry happens when the command expects no result data or
 * recordFailedDevice returns non-null. A null response or a decoding failure ends in null.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.BpJudgeParamInfo
import com.dorbebex.research.deviceservice.protocol.QueryResult

class DeviceCommandRepeater(
    private val deviceId: String,
    private val data: BpJudgeParamInfo
) {

    suspend fun repeatSend(): QueryResult? {
        val healthDeviceProxy = HealthDeviceProxy.instance

        // Fixes the service id, command id and input and output file names for this one command.
        // The retry copies every field except the device id.
        val commandParams = CommandParams(
            deviceId,
            65,
            6,
            "tlv_bp_judge_param_data",
            "tlv_result"
        )

        var response: Response<String>? = null

        // If serialisation throws, the error is logged and the payload becomes null. The command
        // is still sent, with null input.
        val inputData: String? =
            try {
                val adapter = HnJsonUtil.jsonMapper.adapter(BpJudgeParamInfo::class.java)
                adapter.toJson(data)
            } catch (e: Exception) {
                AppLogger.logDebug(
                    "HnJsonUtil",
                    ErrorTextBuilder.build(
                        e,
                        StringBuilder("toJson Exception:"),
                        ' ',
                        BpJudgeParamInfo::class.java
                    )
                )
                null
            }

        response = HealthDeviceProxy.sendDeviceCmd(
            commandParams,
            inputData
        )

        // A retry is considered only when the first send returned nothing. Each branch that gives
        // up leaves response null.
        if (response == null) {
            if (commandParams.noResultData) {
                response = null
            } else if (HealthDeviceProxy.recordFailedDevice(
                    healthDeviceProxy,
                    commandParams.deviceId
                ) != null
            ) {
                AppLogger.logInfo(
                    "HealthDeviceProxy",
                    "commonSendDeviceCmd failed, recordFailedDevice"
                )
                response = null
            } else {
                // The lookup runs only after recordFailedDevice returned null. A found device is
                // retried under its own id in place of deviceId.
                val device = healthDeviceProxy.findNewConnectDevice()

                AppLogger.logInfo(
                    "HealthDeviceProxy",
                    "repeatSendDeviceCmd start"
                )

                if (device != null) {
                    response = HealthDeviceProxy.sendDeviceCmd(
                        CommandParams(
                            device.id,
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
                    AppLogger.logInfo(
                        "HealthDeviceProxy",
                        "No new connect device, return null"
                    )
                    response = null
                }
            }
        }

        // A null response here covers both a failed first send and a failed or skipped retry.
        if (response == null) {
            AppLogger.logInfo(
                "HealthDeviceProxy",
                "universalSendDeviceCmd, response is null"
            )
        } else {
            // The raw response is turned into JSON using the output file name, here tlv_result,
            // and that JSON is then decoded.
            val json = HealthDeviceProxy.parseResponse(
                healthDeviceProxy,
                response,
                commandParams.xmlOutputFile
            )

            // A decoding failure is logged together with the offending JSON and falls through to
            // the null return.
            try {
                val adapter = HnJsonUtil.jsonMapper.adapter(QueryResult::class.java)
                return adapter.fromJson(json)
            } catch (e: Exception) {
                AppLogger.logDebug(
                    "HnJsonUtil",
                    ExceptionText.withMessage(
                        e,
                        LogText.logAndBuild(
                            "HnJsonUtil",
                            LogText.concat("fromJson json:", json),
                            arrayOf<Any>(),
                            "fromJson Exception:"
                        )
                    )
                )
            }
        }
        // Reached when there was no response or decoding threw.
        return null
    }
}
