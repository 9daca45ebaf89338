/*
 * Sends a battery query to a health device and returns the parsed BatteryInfo, or null. The input
 * is serialized to JSON and sent through HealthDeviceProxy. If no response arrives and the command
 * expects result data, it retries once on a newly connected device, unless the first device is
 * already recorded as failed. A non-null response is parsed against the output file name and
 * deserialized back into BatteryInfo.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.BatteryInfo

//发送获取电池电量信息指令
suspend fun sendBatteryCommand(
    deviceId: String?,
    data: BatteryInfo?
): BatteryInfo? {
    val deseBleCmd = "tlv_battery_req"
    val rspFile = "tlv_battery_result"
    // A null deviceId becomes an empty string. The two bytes sit in the positions that the retry
    // below reads back as serviceId and cmdId.
    val params =
        CommandParams(deviceId ?: "", 0x01.toByte(), 0x08.toByte(), deseBleCmd, rspFile)
    //请求数据转为json
    val json: String? = try {
        val adapter = HnJsonUtil.jsonParser.adapter(BatteryInfo::class.java)
        adapter.toJson(data)
    } catch (e: Exception) {
        AppLogger.logDebug(
            "HnJsonUtil",
            ClassFormat.appendException(e, StringBuilder("toJson Exception:"), ' ', BatteryInfo::class.java)
        )
        null
    }
    var response: Response<String>? = HealthDeviceProxy.sendDeviceCmd(params, json)
    // The retry applies only when the first send returned null and the params expect result data.
    if (response == null && !params.noResultData) {
        if (HealthDeviceProxy.findFailedDevice(params.deviceId) != null) {
            AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
        } else {
            //等待新连接的设备后重新发送
            val device: Device? = HealthDeviceProxy.awaitNewConnectedDevice()
            AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
            if (device != null) {
                // The retry copies every setting from the first params except the device id, which
                // comes from the newly connected device.
                val retryParams = CommandParams(
                    device.id,
                    params.serviceId,
                    params.cmdId,
                    params.xmlInputFile,
                    params.xmlOutputFile,
                    params.isDirectPassParam,
                    params.isSendEmpty
                )
                response = HealthDeviceProxy.sendDeviceCmd(retryParams, json)
            } else {
                AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
            }
        }
    }
    if (response == null) {
        AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
    } else {
        val result = HealthDeviceProxy.parseResponse(response, params.xmlOutputFile)
        try {
            val adapter = HnJsonUtil.jsonParser.adapter(BatteryInfo::class.java)
            // If deserialization throws, the failure is logged together with the raw result and
            // control falls through to the final return null.
            return adapter.fromJson(result)
        } catch (e: Exception) {
            AppLogger.logDebug(
                "HnJsonUtil",
                ExceptionFormat.append(
                    e,
                    LogFormat.logAndStart(
                        "HnJsonUtil",
                        LogFormat.concat("fromJson json:", result),
                        arrayOf<Any>(),
                        "fromJson Exception:"
                    )
                )
            )
        }
    }
    // Reached when no response came back, or when the result could not be deserialized.
    return null
}
