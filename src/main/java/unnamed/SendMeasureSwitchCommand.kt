/*
 * Serialises a MeasureSwitchInfo to JSON, sends it to a device through HealthDeviceProxy and
 * parses the reply back into a MeasureSwitchInfo. A null first response triggers at most one retry
 * against a newly connected device. This happens only when the command expects result data and the
 * original device has no failure record. A null response or a parse failure gives null.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo

/**
 * 发送开关状态到设备。
 *
 * @param deviceId 设备 ID
 * @param switchInfo 要发送的开关状态数据
 * @return 设备返回的开关状态，失败时为 null
 */
suspend fun sendMeasureSwitchCommand(deviceId: String,
                                     switchInfo: MeasureSwitchInfo): MeasureSwitchInfo? {
    val proxy = HealthDeviceProxy
    // 创建命令参数
    val commandParams = CommandParams(deviceId, 64, 1, "tlv_4001", "tlv_4002")
    // 将 MeasureSwitchInfo 转换为 JSON 字符串
    val requestJson: String? = try {
        HnJsonUtil.moshi.adapter(MeasureSwitchInfo::class.java).toJson(switchInfo)
    } catch (e: Exception) {
        AppLogger.logError("HnJsonUtil", "toJson Exception:" + e.message + ' ' + MeasureSwitchInfo::class.java)
        null
    }
    // 发送命令并获取响应
    var response: Response<String>? = HealthDeviceProxy.commonSendDeviceCmd(commandParams, requestJson)
    if (response == null && !commandParams.noResultData) {
        // With a failure record, no retry happens, response stays null and the function returns
        // null.
        if (HealthDeviceProxy.getFailedDeviceRecord(proxy, commandParams.deviceId) != null) {
            AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
        } else {
            // 首次发送失败时，向新连接的设备重发
            val device = proxy.getNewConnectDevice()
            AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
            if (device != null) {
                // Only the device id changes; service, command and XML files are the same as the
                // first attempt.
                val retryParams = CommandParams(
                    device.id,
                    commandParams.serviceId,
                    commandParams.cmdId,
                    commandParams.xmlInputFile,
                    commandParams.xmlOutputFile,
                    commandParams.isDirectPassParam,
                    commandParams.isSendEmpty
                )
                response = HealthDeviceProxy.commonSendDeviceCmd(retryParams, requestJson)
            } else {
                AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
            }
        }
    }

    // 解析响应结果
    if (response == null) {
        AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
    } else {
        // The original output XML file applies to a retried response too, since the retry copies
        // it unchanged.
        val jsonResult =
            HealthDeviceProxy.parseResponseWithXml(proxy, response, commandParams.xmlOutputFile)

        try {
            // A parse exception is logged and falls through to return null.
            return HnJsonUtil.moshi.adapter(MeasureSwitchInfo::class.java).fromJson(jsonResult)
        } catch (e: Exception) {
            AppLogger.logInfo("HnJsonUtil", "fromJson json:$jsonResult")
            AppLogger.logError("HnJsonUtil", "fromJson Exception:" + e.message)
        }
    }
    return null
}
