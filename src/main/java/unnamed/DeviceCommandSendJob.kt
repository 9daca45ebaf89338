/*
 * Sends a measurement switch setting to a health device and decodes the reply into a QueryResult.
 * The setting is turned into JSON and sent through HealthDeviceProxy with service id 0x40 and
 * command id 0x02. If no response comes back and result data is expected, it retries once on a
 * newly connected device, unless the first device is already recorded as failed. A null response
 * after that gives null; otherwise the raw response is parsed against the output template and
 * converted from JSON.
 */
package unnamed

import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo
import com.dorbebex.research.deviceservice.protocol.QueryResult

class DeviceCommandSendJob(private val deviceId: String, private val data: MeasureSwitchInfo) {
    @Suppress("KotlinConstantConditions")
    suspend fun run(): QueryResult? {
        //组装
        val params = CommandParams(
            deviceId = deviceId,
            serviceId = 0x40.toByte(),
            cmdId = 0x02.toByte(),
            xmlInputFile = "tlv_4002",
            xmlOutputFile = "tlv_result"
        )
        //转义
        val jsonParams = data.toJson()
        //发送
        var response = HealthDeviceProxy.commonSendDeviceCmd(params, jsonParams)
        // The retry is tried only when the first send gave no response and the command expects
        // result data. With noResultData set, control goes straight to the null check.
        if (response == null && !params.noResultData) {
            // A device already recorded as failed gets no retry, so the null response falls
            // through and run returns null.
            if (HealthDeviceProxy.findFailedDevice(params.deviceId) != null) {
                AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
            } else {
                // Retry once on a newly connected device
                val device = HealthDeviceProxy.waitForNewConnectDevice()
                AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
                if (device != null) {
                    // Reuses the service, command, template and flag fields of the first params
                    // but targets the new device's id.
                    val repeatParams = CommandParams(
                        deviceId = device.id,
                        serviceId = params.serviceId,
                        cmdId = params.cmdId,
                        xmlInputFile = params.xmlInputFile,
                        xmlOutputFile = params.xmlOutputFile,
                        isDirectPassParam = params.isDirectPassParam,
                        isSendEmpty = params.isSendEmpty
                    )
                    response = HealthDeviceProxy.commonSendDeviceCmd(repeatParams, jsonParams)
                } else {
                    AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
                }
            }
        }
        if (response == null) {
            AppLogger.logInfo(
                "HealthDeviceProxy", "universalSendDeviceCmd, response is null"
            )
            return null
        }
        // Both params carry the same xmlOutputFile, so parsing is the same whichever send produced
        // the response.
        val result = HealthDeviceProxy.parseResult(response, params.xmlOutputFile)
        return result.fromJson()

    }
}
